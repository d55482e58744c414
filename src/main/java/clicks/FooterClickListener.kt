package clicks

import android.view.View
import io.valribex.android.app.payment.giftcards.FlowListenerCallback
import io.valribex.android.app.payment.giftcards.GiftCardsFragment

/**
 * Type 2 is the gift card screen's validate button: owner must be a GiftCardsFragment, or the cast
 * throws. The plan goes on to the e-mail step once the user is logged in.
 */
class FooterClickListener(val type: Int, val owner: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            2 -> {
                val fragment = owner as GiftCardsFragment
                fragment.runOrConfirm(FlowListenerCallback(fragment)) {}
            }
        }
    }
}
