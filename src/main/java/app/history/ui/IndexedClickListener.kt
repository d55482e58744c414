/*
 * Click handler keyed by kind. Kind 0 starts an order update for the given order. Other kinds
 * forward the offer item to the offer adapter's listener.
 */
package app.history.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.offers.OfferAdapter
import io.valribex.android.app.history.CardOrderFragment
import io.valribex.android.app.history.model.Order
import io.valribex.android.app.set.models.OfferViewItem
import kotlinx.coroutines.launch

class IndexedClickListener(private val kind: Int, private val target: Any?, private val payload: Any?) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = target as CardOrderFragment
                val order = payload as Order
                // Running in the view lifecycle scope cancels the update if the fragment's view is
                // destroyed first.
                fragment.viewLifecycleOwner.lifecycleScope.launch { OrderUpdateCoroutine(fragment, order).run() }
            }
            else -> {
                val adapter = target as OfferAdapter
                val offerViewItem = payload as OfferViewItem
                adapter.listener.invoke(offerViewItem)
            }
        }
    }
}
