/*
 * Confirms a Stripe payment intent on the backend once Stripe returns a result. It picks the
 * gift-card or standard confirm request by payment type, then hands the backend's intent to
 * confirmStripeIntent. Any exception is posted as an error.
 */
package app.credits.plans

import com.stripe.android.PaymentIntentResult
import io.valribex.android.app.data.model.GiftPaymentIntentConfirmRequest
import io.valribex.android.app.data.model.PaymentIntentConfirmRequest
import io.valribex.android.app.payment.model.PaymentType
import kotlinx.coroutines.CoroutineScope

class PaymentConfirmFlow(
    private val viewModel: PaymentViewModel,
    private val result: PaymentIntentResult
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = when (viewModel.paymentType) {
                // Gift cards also send the recipient email from payPlanData; a null email or
                // intent id throws at !! and is caught below.
                PaymentType.GIFTCARD -> viewModel.paymentRepository.confirmGiftPaymentIntent(
                    GiftPaymentIntentConfirmRequest(
                        result.intent.id!!,
                        viewModel.payPlanData.giftCardEmail!!
                    )
                )
                else -> viewModel.paymentRepository.confirmPaymentIntent(
                    PaymentIntentConfirmRequest(
                        result.intent.id!!
                    )
                )
            }
            viewModel.confirmStripeIntent(response.paymentIntent)
        } catch (e: Exception) {
            viewModel.postError(e)
        }
    }

}
