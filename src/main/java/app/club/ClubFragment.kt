/*
 * Adapts the shared subscription selection screen for the club: it sets the checkout source, logo
 * and join-button text, and fills three taglines while hiding the fourth. Cancel pushes the
 * subscription screen on top, and purchase finishes the host activity. Tagline 2 first shows a "0"
 * placeholder, which the subscriptionStatus observer replaces with the formatted shipping price.
 */
package app.club

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageButton
import androidx.core.view.isGone
import androidx.fragment.app.commit
import io.valribex.android.R
import io.valribex.android.app.widgets.TaglineView
import app.geometry.PriceFormatter
import app.api.CheckoutSource
import subscription.SelectSubscriptionFragment

class ClubFragment : SelectSubscriptionFragment() {

    override val checkoutSource: CheckoutSource = CheckoutSource.CLUB_VALRIBEX
    override val logoResId: Int = R.drawable.ic_logo_club_valribex_large

    override fun formatPrice(billingFrequency: Int?): String {
        // billingFrequency may be null and is passed straight to the format string.
        return getString(R.string.join_club, billingFrequency)
    }

    override fun bindTaglines(
        tagline1: TaglineView,
        tagline2: TaglineView,
        tagline3: TaglineView,
        tagline3InfoButton: ImageButton,
        tagline4: TaglineView
    ) {
        tagline1.text = Html.fromHtml(getString(R.string.club_valribex_tagline_1))
        // The "0" stays on screen only until subscriptionStatus emits in onViewCreated.
        tagline2.text = Html.fromHtml( getString(R.string.club_valribex_tagline_2, "0"))
        tagline3.text = Html.fromHtml(getString(R.string.club_valribex_tagline_3))
        tagline4.isGone = true
    }

    override fun onCancelRequested() {
        parentFragmentManager.commit {
            // It uses add rather than replace, so this fragment stays underneath, and the
            // back-stack entry lets back return to it.
            add(android.R.id.content, SubscriptionFragment())
            addToBackStack(null)
        }
    }

    override fun onPurchaseRequested() {
        requireActivity().finish()
    }

    /**
     * Returning null leaves the title to the base class.
     */
    override val titleText: String?
        get() = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to viewLifecycleOwner, so it stops with the view, and each
        // emission reformats tagline 2.
        subscriptionViewModel.subscriptionStatus.observe(viewLifecycleOwner) { prices ->
            binding.tagline2.text = Html.fromHtml(
                getString(
                    R.string.club_valribex_tagline_2,
                    PriceFormatter.formatPrice(prices.shipping.price, prices.currency)
                )
            )
        }
    }
}
