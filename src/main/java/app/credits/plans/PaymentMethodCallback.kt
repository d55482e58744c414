/*
 * Turns a payment method created by Stripe into a backend payment intent. On success it launches
 * in the view model's scope and builds a request that matches the payment type. It then either
 * confirms the returned intent or asks Stripe to run the next action on the fragment. Errors from
 * Stripe or from the backend calls go to postError.
 */
package app.credits.plans

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.stripe.android.ApiResultCallback
import com.stripe.android.model.PaymentMethod
import io.valribex.android.app.data.model.GiftPaymentIntentRequest
import io.valribex.android.app.data.model.PaymentIntentRequest
import io.valribex.android.app.data.model.ProductData
import io.valribex.android.app.data.model.ProductPaymentIntentRequest
import io.valribex.android.app.payment.model.PaymentType
import kotlinx.coroutines.launch

class PaymentMethodCallback(
    private val viewModel: PaymentViewModel,
    private val fragment: Fragment
) : ApiResultCallback<PaymentMethod> {

    override fun onError(e: Exception) {
        viewModel.postError(e)
    }

    override fun onSuccess(result: PaymentMethod) {
        // A payment method without an id is dropped: nothing is launched and no error is posted.
        result.id?.let { paymentMethodId ->
            viewModel.viewModelScope.launch {
                try {
                    val plan = viewModel.payPlanData.creditPlanViewItem.plan
                    val paymentIntentResponse = when (viewModel.paymentType) {
                        // Product purchases need family and recipientsCount in payPlanData; if
                        // either is null, !! throws and the catch below posts it.
                        PaymentType.PRODUCT -> viewModel.paymentRepository.createProductPaymentIntent(
                            ProductPaymentIntentRequest(
                                ProductData(
                                    plan.id,
                                    viewModel.payPlanData.family!!
                                ),
                                paymentMethodId, viewModel.payPlanData.recipientsCount!!
                            )
                        )

                        PaymentType.GIFTCARD -> viewModel.paymentRepository.createGiftPaymentIntent(
                            GiftPaymentIntentRequest(
                                plan.id, paymentMethodId, viewModel.payPlanData.giftCardEmail!!
                            )
                        )

                        // Credits send only the plan id and the payment method id.
                        PaymentType.CREDITS -> viewModel.paymentRepository.createPaymentIntent(
                            PaymentIntentRequest(
                                viewModel.payPlanData.creditPlanViewItem.plan.id, paymentMethodId
                            )
                        )
                    }

                    val paymentIntent = paymentIntentResponse.paymentIntent
                    // Statuses are matched as exact strings; any status other than these two ends
                    // the flow with neither a result nor an error.
                    if (paymentIntent.status == "processed") {
                        viewModel.confirmStripeIntent(paymentIntent)
                    } else if (paymentIntent.status == "action_required") {
                        // Let Stripe run the extra authentication step on the fragment
                        viewModel.stripeLazy.value.handleNextActionForPayment(
                            fragment, paymentIntent.stripeClientSecret
                        )
                    }
                } catch (e: Exception) {
                    viewModel.postError(e)
                }
            }
        }
    }

}
