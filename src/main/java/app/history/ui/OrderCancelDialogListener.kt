/*
 * On click, opens a yes/no dialog whose title and message depend on whether the order can be
 * cancelled. Yes passes that same flag to ConfirmOrderRemovalListener, so a cancelable order is
 * cancelled and any other is hidden.
 */
package app.history.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import io.valribex.android.R
import io.valribex.android.app.history.OrderDetailsFragment
import io.valribex.android.app.history.model.Order
import io.valribex.android.app.history.model.IxritraOrder
import io.valribex.android.app.onepunch.models.Product

class OrderCancelDialogListener(
  private val fragment: OrderDetailsFragment,
  private val order: Order,
  private val ixritra: IxritraOrder,
  private val product: Product
) : View.OnClickListener {
  override fun onClick(v: View?) {
    // Read once so the dialog text and the removal action always agree.
    val cancellable = ixritra.isCancelable
    AlertDialog.Builder(fragment.requireContext(), 0).apply {
        setTitle(if (cancellable) R.string.cancel_order else R.string.hide_order)
        setMessage(if (cancellable) R.string.cancel_order_message else R.string.hide_order_message)
        setView(R.layout.dialog_delete_order)
        setPositiveButton(
          R.string.yes,
          ConfirmOrderRemovalListener(fragment, cancellable, product, ixritra, order)
        )
        // The empty handler lets "no" just close the dialog without sending anything.
        setNegativeButton(R.string.no) { _, _ -> }
      }
      .show()
      .getButton(android.content.DialogInterface.BUTTON_POSITIVE)
      .setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.red))
  }
}
