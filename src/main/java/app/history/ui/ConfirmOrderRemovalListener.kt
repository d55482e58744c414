/*
 * Positive-button handler for the order removal dialog. It either cancels the order on the server
 * or hides it, then deletes the order from the local DAO and closes the activity. A blocking
 * progress dialog is shown while the request runs, and any exception is reported through
 * ErrorFeedback instead of finishing.
 */
package app.history.ui

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import app.api.ApiClient
import app.api.ErrorFeedback
import io.valribex.android.R
import io.valribex.android.app.history.OrderDetailsFragment
import io.valribex.android.app.history.model.Order
import io.valribex.android.app.history.model.IxritraOrder
import io.valribex.android.app.onepunch.models.Product
import kotlinx.coroutines.launch

class ConfirmOrderRemovalListener(
    private val fragment: OrderDetailsFragment,
    private val confirm: Boolean,
    private val product: Product,
    private val ixritra: IxritraOrder,
    private val order: Order
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, button: Int) {
        val progressDialog = android.app.ProgressDialog.show(
            fragment.requireContext(),
            fragment.requireContext().getString(R.string.loading),
            fragment.requireContext().getString(if (confirm) R.string.cancelling_order else R.string.hiding_order),
            true,
            false
        )
        fragment.lifecycleScope.launch {
            try {
                val api = fragment.repository
                // When confirm is true, the product picks the gazette or the ixritra cancel
                // endpoint. When it is false, the order is only hidden by its id.
                if (confirm) {
                    ApiClient.checkResponse(
                        if (product.isGazette()) api.cancelGazetteOrder(ixritra.id)
                        else api.cancelIxritraOrder(ixritra.id)
                    )
                    fragment.ixritraHelper.createIxritra(ixritra)
                } else {
                    ApiClient.checkResponse(api.hideOrder(order.id))
                }

                // Local deletion runs only after the server call has passed checkResponse, so a
                // failed request leaves the local row in place.
                fragment.ixritraApi.orderDao.deleteOrders(arrayOf(order))
                fragment.requireActivity().finish()
            } catch (e: Exception) {
                ErrorFeedback.showError(fragment.requireContext(), e)
            } finally {
                progressDialog.dismiss()
            }
        }
    }
}
