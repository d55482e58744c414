/*
 * Confirms an existing order with the server once a Stripe payment intent has a result, then hands
 * over to submitOrder. The order id comes from saved state, so it must already have been stored
 * there, as SubmitOrderContinuation does.
 */
package app.checkout

import app.geometry.DateUtils2
import app.logging.CrashlyticsLogger
import com.stripe.android.PaymentIntentResult
import io.valribex.android.app.data.model.ConfirmOrderRequest

class ConfirmPaymentContinuation(
    val viewModel: CheckoutViewModel,
    val result: PaymentIntentResult
) {
    suspend fun run() {
        try {
            val api = viewModel.api
            // A missing key fails the non-null assertion here, and the catch below turns that into
            // an ErrorState.
            val orderId = viewModel.savedState.get<Int>("remote:order:id:key")!!

            val paymentIntentId = result.intent.id!!
            val draft = viewModel.draft
            val request = ConfirmOrderRequest(
                paymentIntentId,
                draft.selectedIds,
                DateUtils2.formatIsoDate(viewModel.scheduleDate)
            )
            api.confirmOrder(orderId, request)

            viewModel.submitOrder()
        } catch (e: Exception) {
            CrashlyticsLogger.recordException(e)
            // Every failure ends in ErrorState, after Crashlytics logging.
            val newUiState = CheckoutViewModel.UiState.ErrorState(false, e)
            viewModel.uiState.value = newUiState
        }
    }
}
