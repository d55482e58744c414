/*
 * Shows a confirmation dialog that cancels or hides an order, depending on isCancel. On
 * confirmation it runs the server call, local cleanup and screen close in the fragment's lifecycle
 * scope. As a function of the card, it fits wherever a card callback is expected. card supplies
 * the id for cancelling and the data for a new draft, while order supplies the id for hiding and
 * the row to delete.
 */
package app.history.ui

import android.app.ProgressDialog
import android.content.DialogInterface
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch
import app.api.ApiClient
import app.club.NoOpClickListener
import io.valribex.android.R
import io.valribex.android.app.creation.model.CardsRepository
import io.valribex.android.app.history.CardOrderFragment
import io.valribex.android.app.history.model.CardOrder
import io.valribex.android.app.history.model.Order

internal class ShowCancelDialogAction(
    val fragment: CardOrderFragment,
    val isCancel: Boolean,
    val order: Order
) : (CardOrder) -> Unit {
    override fun invoke(card: CardOrder) {
        val dialog = MaterialAlertDialogBuilder(fragment.requireContext())
        dialog.setTitle(if (isCancel) R.string.cancel_order else R.string.hide_order)
        dialog.setMessage(if (isCancel) R.string.cancel_order_message else R.string.hide_order_message)
        dialog.setView(R.layout.dialog_delete_order)
        dialog.setPositiveButton(R.string.yes) { _, _ ->
                val loading = ProgressDialog.show(
                    fragment.requireContext(),
                    fragment.requireContext().getString(R.string.loading),
                    fragment.requireContext().getString(if (isCancel) R.string.cancelling_order else R.string.hiding_order),
                    true,
                    false
                )
                // The non-cancelable progress dialog shown above is dismissed in finally, on
                // success and failure alike.
                fragment.lifecycleScope.launch {
                    try {
                        val apiClient = fragment.resourcesHelper
                        if (!isCancel) {
                            ApiClient.checkResponse(apiClient.hideOrder(order.id))
                        } else {
                            // After cancelling, the card is also stored as a new draft; hiding
                            // skips this.
                            ApiClient.checkResponse(apiClient.cancelOrder(card.id))
                            fragment.cardsRepository.createDraft(card)
                        }
                        // The local row is deleted and the activity finished only after
                        // checkResponse passes, since any exception jumps straight to showError.
                        fragment.orderRepository.orderDao.deleteOrders(arrayOf(order))
                        fragment.requireActivity().finish()
                    } catch (e: Exception) {
                        fragment.showError(e)
                    } finally {
                        loading.dismiss()
                    }
                }
        }
        dialog.setNegativeButton(R.string.no, NoOpClickListener())
        // show returns the AlertDialog, whose positive button can be fetched only once shown, so
        // it is recolored red here.
        dialog.show().getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.red))
    }
}
