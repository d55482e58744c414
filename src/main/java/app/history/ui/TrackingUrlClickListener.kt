/*
 * Dialog click handler that opens the second element, the URL, of the chosen tracking pair in a
 * Custom Tab.
 */
package app.history.ui

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

class TrackingUrlClickListener(
    private val context: Context,
    private val trackingUrls: List<Pair<String, String>>
) : DialogInterface.OnClickListener {
    /**
     * which is used directly as the index, so the dialog's item order must match trackingUrls.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) =
        CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(trackingUrls[which].second))
}
