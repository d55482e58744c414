/*
 * Callback that, when the order captured at construction is cancelable, starts AddressableActivity
 * for the given recipient and returns its result to the details fragment.
 */
package app.history.ui

import io.valribex.android.app.data.model.Addressable
import io.valribex.android.app.data.model.Recipient
import io.valribex.android.app.history.OrderDetailsFragment
import io.valribex.android.app.history.model.Order
import io.valribex.android.app.ui.activities.contacts.AddressableActivity

class OrderRecipientLambda(
    private val history: OrderDetailsFragment,
    private val order: Order,
) : (Addressable) -> Unit {
    override fun invoke(recipient: Addressable) {
        if (order.isCancelable) {
            AddressableActivity.Launcher.newIntent(history.requireContext())
                .putExtra("extra:recipient", recipient as Recipient).run {
                    history.startActivityForResult(this, 17686)
                }
        }
    }
}
