/*
 * Waits up to a Duration on a WaitAction, returning a boolean, and cancels.
 */
package app.util2;

public interface Waiter {
    boolean awaitWithin(Duration duration, WaitAction action);

    void cancel();
}
