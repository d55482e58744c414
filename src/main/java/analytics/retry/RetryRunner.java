/*
 * Runs a block that yields an ApiResponse, retrying it, and delivers the outcome as a Result
 * through the continuation.
 */
package analytics.retry;

import http.ApiResponse;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface RetryRunner {

    <R> Object runWithRetry(Function1<? super Continuation<? super ApiResponse<R>>, ? extends Object> block,
            Continuation<? super Result<? extends R>> continuation);
}
