/*
 * Unchecked exception with a fixed message for a failed Google sign-in.
 */
package app.auth2;

public final class GoogleSignInException extends IllegalStateException {

    public GoogleSignInException() {
        super("Google sign in did not work");
    }
}
