/*
 * Builds the single bundled card-set offer item from a list of offers. Its strings come from
 * localized resources and its cover image from the app's assets.
 */
package io.valribex.android.app.data

import android.content.Context
import android.content.res.Resources
import io.valribex.android.R
import io.valribex.android.app.data.model.Image
import io.valribex.android.app.offers.Offer
import io.valribex.android.app.set.models.OfferViewItem
import io.valribex.android.app.utils.LanguageFormatter

object IncludedData {

    private const val COVER_BASE_PATH = "file:///android_asset/cover"

    object Codes {

        const val PRODUCT_SET = "set"
    }

    private fun getResources(context: Context) : Resources {
        return LanguageFormatter.getLocalizedResources(context)
    }

    /**
     * offers must not be empty, because minOf throws on an empty list. For example, credits of 5
     * and 3 give "3+", and position is the smallest position among the offers.
     */
    fun getCardSetProduct(context: Context, offers: List<Offer>) : OfferViewItem {
        val resources = getResources(context)

        return OfferViewItem.Bundle(
            offers = offers,
            id = Codes.PRODUCT_SET,
            title = resources.getString(R.string.card_set_title),
            description = resources.getString(R.string.card_set_description),
            credits = "${offers.minOf { it.credits }}+",
            accent = true,
            cover = getCover("card_set_preview"),
            position = offers.minOf { it.position }
        )
    }

    private fun getCover(name: String): Image {
        val url = "$COVER_BASE_PATH/$name.jpg"
        return Image(url, url, 0L)
    }
}
