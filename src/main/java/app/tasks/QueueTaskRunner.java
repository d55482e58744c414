package app.tasks;

import io.customer.sdk.queue.type.QueueTask;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Suspend-style signature: the return value is either the result or the coroutine suspension
 * marker.
 */
public interface QueueTaskRunner {
    /**
     * Runs the given task from the queue; the continuation receives the result of the run.
     *
     * @param task The task to run from the queue.
     */
    Object runTask(QueueTask task, Continuation<? super Result<Unit>> continuation);
}
