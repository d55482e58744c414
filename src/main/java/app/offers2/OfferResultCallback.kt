package app.offers2

import androidx.activity.result.ActivityResultCallback
import io.valribex.android.app.home.OffersFragment
import io.valribex.android.app.set.models.OfferViewItem

class OfferResultCallback(private val fragment: OffersFragment) : ActivityResultCallback<Any?> {
    override fun onActivityResult(o: Any?) {
        // A null result opens nothing, and a non-OfferViewItem result throws ClassCastException.
        val offer = o as OfferViewItem?

        if (offer != null) {
            fragment.openOffer(offer)
        }
    }
}
