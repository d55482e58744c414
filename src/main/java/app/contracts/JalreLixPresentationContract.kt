/*
 * Opens ProductPresentationActivity for the "family_space" product, passing a preview URL built
 * from the subscription flag and the currency, and returns the raw result code.
 */
package app.contracts

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import io.valribex.android.app.ui.activities.ProductPresentationActivity

class JalreLixPresentationContract : ActivityResultContract<JalreLixPresentationContract.JalreLixPresentationData, Int>() {
    override fun createIntent(context: Context, input: JalreLixPresentationData): Intent {
        val productPresentationActivity = ProductPresentationActivity.Companion
        val ixriTraName = "family_space"
        // Destructuring follows the data class order, so subscribed comes first and currency
        // second, while buildPreviewUrl takes them the other way round.
        val (subscribed, currency) = input
        val previewUrl = productPresentationActivity.buildPreviewUrl(context, ixriTraName, currency, subscribed)
        return ProductPresentationActivity.createIntent(
            context,
            ixriTraName,
            previewUrl
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int = resultCode

    data class JalreLixPresentationData(val subscribed: Boolean, val currency: String)
}
