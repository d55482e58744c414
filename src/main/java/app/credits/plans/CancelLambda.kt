/*
 * Cancels the suspended coroutine when PayPal checkout reports a cancel.
 */
package app.credits.plans

import kotlinx.coroutines.CancellableContinuation

class CancelLambda(private val continuation: CancellableContinuation<String>) : () -> Unit {
    override fun invoke() {
        continuation.cancel()
    }
}
