/*
 * Click handler that opens a card order's video link in a Custom Tab, using the fragment's context
 * at click time.
 */
package app.history.ui

import android.net.Uri
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import io.valribex.android.app.history.CardOrderFragment
import io.valribex.android.app.history.model.CardOrder

class CardLinkClickListener(private val card: CardOrder, private val fragment: CardOrderFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val url = card.videoAppUrl
        // A null link makes the click do nothing.
        if (url != null) {
            val context = fragment.requireContext()
            CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url))
        }
    }
}
