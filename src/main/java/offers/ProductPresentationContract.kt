package offers

import android.app.Activity
import android.content.Context
import android.content.Intent
import d.a_2
import io.valribex.android.app.set.models.OfferViewItem
import io.valribex.android.app.ui.activities.ProductPresentationActivity

class ProductPresentationContract : a_2<ProductPresentationData, OfferViewItem?>() {
    /**
     * Set in createIntent and returned on RESULT_OK; calling parseResult before any createIntent
     * throws because it is still uninitialized.
     */
    lateinit var offer: OfferViewItem

    override fun createIntent(
        context: Context,
        input: ProductPresentationData,
    ): Intent {
        offer = input.offer
        return ProductPresentationActivity.createIntent(
            context = context,
            offerCode = input.offer.code,
            internalSetUrl = input.offer.previewUrl,
        )
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?,
    ): OfferViewItem? {
        if (resultCode == Activity.RESULT_OK) {
            return offer
        }
        return null
    }
}
