/*
 * A CountByCategoryLambda whose handle() has no effect when called.
 */
package app.util2;

public final class NoOpHandler implements CountByCategoryLambda {

    @Override
    public final void handle() {
    }
}
