/*
 * Runs one subscription checkout. It marks the view model as loading and fetches a subscription
 * response for the plan. It then confirms either a payment intent or, when no payment comes back,
 * a setup intent with the given payment method parameters. The intent status decides whether the
 * view model handles a required action, finishes checkout or reports the status. Any exception
 * becomes an error result.
 */
package subscription

import androidx.fragment.app.Fragment
import app.ui.common.Result2
import com.stripe.android.confirmPaymentIntent
import com.stripe.android.confirmSetupIntent

import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.model.StripeIntent

class PaymentConfirmation(
    private val viewModel: CheckoutViewModel,
    private val planId: Int,
    private val paymentMethodParams: PaymentMethodCreateParams,
    private val fragment: Fragment,
) {
    suspend fun run() {
        try {
            viewModel.resultEvents.value = Result2.Loading()

            val response = viewModel.fetchSubscriptionResponse(planId)
            // A missing subscription id is stored as -1.
            viewModel.requestCode = response.subscriptionId ?: -1

            // With no payment, the response is expected to carry a setup. If both are null, the !!
            // throws and the catch reports the error.
            val result = if (response.payment != null) {
                val stripe = viewModel.stripe
                val confirmParams = ConfirmPaymentIntentParams.createWithPaymentMethodCreateParams(
                    paymentMethodParams,
                    response.payment.intent.stripeClientSecret,
                ).withShouldUseStripeSdk(true)
                stripe.confirmPaymentIntent(confirmParams)
            } else {
                val stripe = viewModel.stripe
                val confirmParams = ConfirmSetupIntentParams.create(
                    paymentMethodParams,
                    response.setup!!.intent.stripeClientSecret,
                )
                stripe.confirmSetupIntent(confirmParams)
            }

            when (result.status) {
                // The fragment and the full response are handed on for the required action step.
                StripeIntent.Status.RequiresAction ->
                    viewModel.handleRequiredAction(fragment, response)
                StripeIntent.Status.Succeeded ->
                    viewModel.finishCheckout()
                else -> {
                    viewModel.failWithStatus(result.status)
                }
            }
        } catch (ex: Exception) {
            viewModel.resultEvents.value = Result2.Error(ex)
        }
    }
}
