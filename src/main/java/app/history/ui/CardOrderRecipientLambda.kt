/*
 * Callback that opens the addressable-contact screen for the recipient captured at construction,
 * but only when the card order passed in is cancelable; otherwise it does nothing.
 */
package app.history.ui

import io.valribex.android.app.data.model.Addressable
import io.valribex.android.app.data.model.Recipient
import io.valribex.android.app.history.CardOrderFragment
import io.valribex.android.app.history.model.CardOrder
import io.valribex.android.app.ui.activities.contacts.AddressableActivity

class CardOrderRecipientLambda(
    private val fragment: CardOrderFragment,
    private val recipient: Addressable?,
) : (CardOrder) -> Unit {
    override fun invoke(order: CardOrder) {
        if (order.isCancelable) {
            AddressableActivity.Launcher.newIntent(fragment.requireContext())
                .putExtra("extra:recipient", recipient as Recipient).run {
                    fragment.startActivityForResult(this, 17683)
                }
        }
    }
}
