// Stand-in for Play services' Task (com.google.android.gms:play-services-tasks), not the library: Google sign-in is not rebuilt (see auth/api/signin/GoogleSignIn).
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
    /** The result, or the failure rethrown when it is of the given type. */
    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    /** The tasks here are complete: the listener is called at once. */
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
