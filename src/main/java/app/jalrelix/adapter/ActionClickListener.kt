/*
 * Routes a click by type. Type 0 invokes the OngoingGazetteAdapter owner's theme callback, and any
 * other type calls the GiftCardsFragment view model's button handler.
 */
package app.jalrelix.adapter

import android.view.View
import io.valribex.android.app.payment.giftcards.GiftCardsFragment

class ActionClickListener(val type: Int, val owner: Any) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (type) {
                0 -> (owner as OngoingGazetteAdapter).onThemeClicked.invoke()
                else -> (owner as GiftCardsFragment).giftCardViewModel.onButtonClicked()
            }
        }
    }
