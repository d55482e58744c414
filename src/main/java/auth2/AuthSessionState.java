/*
 * Mutable session holder whose state starts as Anonymous and whose token starts null.
 */
package auth2;

import com.paypal.android.platform.authsdk.authinterface.AuthenticationState;

public final class AuthSessionState {

    public AuthenticationState authState = AuthenticationState.Anonymous;
    public String token;

}
