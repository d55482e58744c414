/*
 * Turns PayPal's approval callback into a coroutine resume with the approved order id; a null id
 * throws.
 */
package app.credits.plans

import com.paypal.checkout.approve.Approval
import kotlinx.coroutines.CancellableContinuation

class ApproveLambda(private val continuation: CancellableContinuation<String>) : (Approval) -> Unit {
    override fun invoke(approval: Approval) {
        continuation.resumeWith(Result.success(approval.data.orderId!!))
    }
}
