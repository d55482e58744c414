/*
 * Handles two kinds of clicks selected by type. With 0, it opens tracking links for an order. Any
 * other value reports a chosen payment method to the adapter's listener. Each tracking entry pairs
 * a label, shown in the chooser, with a URL. A single entry opens straight in a Custom Tab.
 * Otherwise a recipients dialog lists the labels, and TrackingUrlClickListener handles the picked
 * item.
 */
package app.history.ui

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.valribex.android.R
import io.valribex.android.app.history.OrderDetailsFragment
import io.valribex.android.app.payment.PaymentMethodAdapter
import io.valribex.android.app.payment.model.PaymentMethod

internal class TrackingOrPaymentClickListener(
    private val type: Int,
    private val target: Any,
    private val payload: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val fragment: OrderDetailsFragment = target as OrderDetailsFragment
                val urls = payload as List<Pair<String, String>>
                val context: Context = fragment.requireContext()
                // An empty list also takes the dialog path, showing a dialog with no items.
                if (urls.size == 1) {
                    CustomTabsIntent.Builder().build()
                        .launchUrl(context, Uri.parse(urls.first().second))
                } else {
                    val dialog = MaterialAlertDialogBuilder(context)
                    dialog.setTitle(R.string.recipients)
                    dialog.setItems(
                        urls.map<Pair<String, String>, CharSequence> { it.first }
                            .toTypedArray(),
                        TrackingUrlClickListener(context,urls)
                    )
                    dialog.show()
                }
            }

            else -> {
                val adapter = target as PaymentMethodAdapter
                val method = payload as PaymentMethod
                adapter.listener.onPaymentMethodSelected(method)
            }
        }
    }
}
