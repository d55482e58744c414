/*
 * Collects an order's tracking links as recipient-name and URL pairs and opens them. A single link
 * opens directly in a custom tab. Otherwise a dialog lists the recipient names, and the chosen
 * entry opens its link.
 */
package io.valribex.android.app.history

import android.content.Context

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import io.valribex.android.R
import io.valribex.android.app.history.model.Order
import io.valribex.android.app.utils.CustomTabUtils

object TrackerHelper {

    fun getTrackingUrlsByRecipients(order: Order): List<Pair<String, String>> {
        return order.recipients.flatMap { recipient ->
            recipient.trackingUrls.map { trackingUrl ->
                Pair(recipient.name, trackingUrl)
            }
        }
    }

    fun openTrackingUrls(context: Context, trackingUrls: List<Pair<String, String>>) {
        // An empty list also falls through to the dialog, which then has no entries.
        if (trackingUrls.size == 1) {
            CustomTabUtils.openUrl(context, trackingUrls.first().second)
        } else {
            MaterialAlertDialogBuilder(context)
                .setTitle(R.string.recipients)
                .setItems(trackingUrls.map { it.first }.toTypedArray()) { _, i ->
                    CustomTabUtils.openUrl(context, trackingUrls[i].second)
                }
                .show()
        }
    }
}
