// Stand-in for Play services' OnCompleteListener (com.google.android.gms:play-services-tasks), not the library.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
