/*
 * Runs the PayPal checkout for the chosen credit plan: it posts a loading state, creates an order,
 * suspends until PayPal approves its payPalId, creates the payment order, then confirms it.
 */
package app.credits.plans

import app.ui.common.Result2
import kotlinx.coroutines.CoroutineScope

class PayPalOrderFlow(
    private val viewModel: PaymentViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.resultLiveData.value = Result2.Loading()
        val plan = viewModel.payPlanData.creditPlanViewItem.plan
        try {
            // Create the order, wait for the buyer's approval, then capture it
            val response = viewModel.createCreditPlanOrder(plan)
            val paymentOrder = response.paymentOrder
            viewModel.awaitPayPalApproval(paymentOrder.payPalId)
            val confirmResponse = viewModel.createPaymentOrder(paymentOrder)
            viewModel.confirmStripeIntent(confirmResponse.paymentOrder)
        } catch (e: Exception) {
            // The first failing step skips the rest and is posted as an error.
            viewModel.postError(e)
        }
    }

}
