/*
 * Creates an order from the draft and decides whether it can be completed without card payment.
 * After the loader job finishes, it uploads the card customizations, builds the request and
 * creates the order. The new order id is stored in saved state for ConfirmPaymentContinuation to
 * read. An active subscription or enough credits goes straight to finalizeOrder; otherwise the UI
 * switches to a PriceState holding the price and a JustPriceState for payment. Any exception is
 * logged and shown as an ErrorState.
 */
package app.checkout

import app.logging.CrashlyticsLogger
import io.valribex.android.app.payment.model.JustPriceState

class SubmitOrderContinuation(
    private val viewModel: CheckoutViewModel,
    private val fragment: androidx.fragment.app.FragmentActivity
) {
    suspend fun run() {
        viewModel.loader.join()
        try {
            val sendOrderManager = viewModel.sendOrderManager
            val cardSides = sendOrderManager.getCardSides()
            val uploadResult = sendOrderManager.uploadCustomizations(cardSides)
            val request = sendOrderManager.buildRequest(uploadResult)
            val order = sendOrderManager.createOrder(request)
            // The id is stored before the later steps run, so it stays in saved state even if they
            // end in ErrorState.
            viewModel.savedState["remote:order:id:key"] = order.orderId

            val userRepository = viewModel.preferences
            var user = userRepository.refreshUser().getOrThrow()
            val draft = viewModel.draft

            val selectedIds = draft.selectedIds
            if (user.subscription.isActive()) {
                viewModel.finalizeOrder(order.orderId, selectedIds, fragment)
                return
            }

            val itemId = order.itemId
            val quantity = sendOrderManager.getQuantity()
            val count = selectedIds.size
            // A tie counts as covered: a price of 500 with 500 credits finalizes, while 499
            // credits leads to PriceState.
            val price = viewModel.fetchPrice(itemId, quantity, count)

            // The user's credits cover the price, so no card payment is needed
            if (price <= user.credits) {
                viewModel.finalizeOrder(order.orderId, selectedIds, fragment)
                return
            }

            val justPrice = JustPriceState(
                sendOrderManager.getDraftType(),
                sendOrderManager.getQuantity(),
                order.orderId,
                order.itemId,
                selectedIds.size
            )

            val newUiState = CheckoutViewModel.UiState.PriceState(price, justPrice)
            viewModel.uiState.value = newUiState
        } catch (e: Exception) {
            CrashlyticsLogger.recordException(e)
            val newUiState = CheckoutViewModel.UiState.ErrorState(false, e)
            viewModel.uiState.value = newUiState
        }
    }
}
