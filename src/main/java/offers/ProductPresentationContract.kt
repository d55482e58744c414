/*
 * Opens ProductPresentationActivity for an offer's code and preview URL and, when that screen
 * finishes with RESULT_OK, hands back the same OfferViewItem that launched it. The offer is
 * remembered on the contract instance between createIntent and parseResult, so each launch
 * overwrites the previous one.
 */
package offers

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import io.valribex.android.app.set.models.OfferViewItem
import io.valribex.android.app.ui.activities.ProductPresentationActivity

class ProductPresentationContract : ActivityResultContract<ProductPresentationData, OfferViewItem?>() {
    /**
     * Set in createIntent and returned on RESULT_OK; if parseResult runs before any createIntent
     * on this instance, no offer is returned.
     */
    lateinit var offer: OfferViewItem

    override fun createIntent(
        context: Context,
        input: ProductPresentationData,
    ): Intent {
        offer = input.offer
        return ProductPresentationActivity.createIntent(
            context = context,
            code = input.offer.code,
            previewUrl = input.offer.previewUrl,
        )
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?,
    ): OfferViewItem? {
        // The result Intent is ignored; only the result code decides.
        if (resultCode == Activity.RESULT_OK && ::offer.isInitialized) {
            return offer
        }
        return null
    }
}
