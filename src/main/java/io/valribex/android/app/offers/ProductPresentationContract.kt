/*
 * Launches ProductPresentationActivity for an OfferViewItem and turns the activity's reply back
 * into an item, passing the offer's code as its id alongside the whole item.
 */
package io.valribex.android.app.offers

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import io.valribex.android.app.set.models.OfferViewItem
import io.valribex.android.app.ui.activities.ProductPresentationActivity

class ProductPresentationContract : ActivityResultContract<OfferViewItem, OfferViewItem?>() {

    override fun createIntent(context: Context, input: OfferViewItem): Intent =
        ProductPresentationActivity.newIntent(
            context,
            offerId = input.code,
            offer = input
        )

    override fun parseResult(resultCode: Int, intent: Intent?): OfferViewItem? = when {
        // A cancelled result or a missing intent yields null; otherwise the item is read from the
        // extra:offer key, which the activity has to set.
        resultCode == RESULT_OK && intent != null -> intent.getParcelableExtra("extra:offer")
        else -> null
    }
}
