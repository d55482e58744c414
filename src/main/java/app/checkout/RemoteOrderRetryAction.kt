/*
 * Finalizes an order whose id is stored in saved state, but only after waiting for the draft to
 * load. A missing id or any exception is logged and shown as a non-retryable error.
 */
package app.checkout

import androidx.fragment.app.FragmentActivity
import app.logging.CrashlyticsLogger

class RemoteOrderRetryAction(
    private val owner: CheckoutViewModel,
    private val activity: FragmentActivity
) {
    suspend fun invoke() {
        // Wait until the draft and its order manager are loaded
        owner.loader.join()

        try {
            val orderId: Int = owner.savedState["remote:order:id:key"]!!
            val productId: List<Int> = owner.draft.selectedIds
            owner.finalizeOrder(orderId, productId, activity)
        } catch (e: Exception) {
            CrashlyticsLogger.recordException(e)
            owner.uiState.value = CheckoutViewModel.UiState.ErrorState(false, e)
        }
    }
}
