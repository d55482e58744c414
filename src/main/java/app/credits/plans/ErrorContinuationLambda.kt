/*
 * Resumes a coroutine suspended on a String result by throwing the error carried in a PayPal
 * ErrorInfo.
 */
package app.credits.plans

import com.paypal.checkout.error.ErrorInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

class ErrorContinuationLambda(
    private val continuation: Continuation<String>
) : Function1<ErrorInfo, Unit> {
    override fun invoke(errorInfo: ErrorInfo) {
        continuation.resumeWithException(errorInfo.error)
    }
}
