package app.offers2

import androidx.activity.result.ActivityResultCallback
import io.valribex.android.app.home.OffersFragment
import io.valribex.android.app.set.models.OfferViewItem

class OfferResultCallback(private val fragment: OffersFragment) : ActivityResultCallback<OfferViewItem?> {
    override fun onActivityResult(o: OfferViewItem?) {
        // A null result (the page closed without its call-to-action) opens nothing.
        val offer = o

        if (offer != null) {
            fragment.openOffer(offer)
        }
    }
}
