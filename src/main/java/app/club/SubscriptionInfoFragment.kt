/*
 * Adapts a current-subscription screen for the club: an empty title, the club logo, and three HTML
 * taglines whose shipping price is filled in when a status arrives. showError shows a
 * QuitClubStrings fragment, and resetUi opens the club FAQ presentation page.
 */
package app.club

import android.text.Html
import android.widget.ImageButton
import androidx.core.text.HtmlCompat
import androidx.core.view.isGone
import androidx.lifecycle.lifecycleScope
import app.geometry.PriceFormatter
import androidx.core.os.bundleOf
import app.session.UserRepository
import io.valribex.android.R
import io.valribex.android.app.ui.activities.ProductPresentationActivity
import io.valribex.android.app.widgets.TaglineView
import kotlinx.coroutines.launch
import subscription.CurrentSubscriptionFragment

class SubscriptionInfoFragment : CurrentSubscriptionFragment() {
    override fun getSubscriptionTitle(): String = ""

    override fun getLogoResId(): Int? = R.drawable.ic_logo_club_valribex

    override fun bindTaglines(
        tagline1: TaglineView,
        tagline2: TaglineView,
        tagline3: TaglineView,
        tagline3InfoButton: ImageButton,
    ) {
        // Tagline 2 is first set without a price and is then replaced each time a subscription
        // status arrives.
        tagline1.text = Html.fromHtml(getString(R.string.club_valribex_tagline_1))
        tagline2.text = Html.fromHtml(getString(R.string.club_valribex_tagline_2))
        tagline3.text = Html.fromHtml(getString(R.string.club_valribex_tagline_3))

        //Hide tagline 3 info button
        tagline3InfoButton.isGone = true

        //Update shipping tagline after fetching localised pricing
        viewModel.subscriptionStatus.observe(viewLifecycleOwner) { status ->
            val price = PriceFormatter.formatPrice(status.shipping.price, status.currency)
            // The observer is tied to the view lifecycle, so it fires only while the view exists;
            // the shipping price is formatted in the status currency and fills the string's
            // placeholder.
            val tagline = getString(R.string.club_valribex_tagline_2, price)
            tagline2.text = HtmlCompat.fromHtml(tagline, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }

    override fun showError() {
        QuitClubStrings().apply {
            // The current value of subscriptionId is converted with toInt and stored in the
            // arguments under SUBSCRIPTION_ID_ARG.
            arguments = bundleOf("SUBSCRIPTION_ID_ARG" to subscriptionId.value.toInt())
        }.show(childFragmentManager, null)
    }

    override fun resetUi() {
        // The coroutine runs in the view lifecycle scope, so it is cancelled if the view is
        // destroyed before it starts the activity.
        viewLifecycleOwner.lifecycleScope.launch {
            val context = requireContext()
            startActivity(
                ProductPresentationActivity.createIntent(
                    context,
                    "club-valribex-faq",
                    ProductPresentationActivity.buildPreviewUrl(
                        context,
                        "club-valribex-faq",
                        viewModel.analyticsLazy.value.getCurrency(),
                        false,
                    ),
                )
            )
        }
    }

    companion object
}
