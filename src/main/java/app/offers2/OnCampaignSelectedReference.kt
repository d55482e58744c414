/*
 * Handles a selected campaign by checking its concrete type: coupon campaigns open the plans
 * screen, subscription coupons open the subscription flow, external links open a view intent,
 * navigation campaigns start a coroutine in the fragment's lifecycle scope, and information
 * campaigns do nothing.
 */
package app.offers2

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import io.valribex.android.app.carteblanche.SubscriptionFlowActivity
import io.valribex.android.app.data.model.Campaign
import io.valribex.android.app.data.model.CouponCampaign
import io.valribex.android.app.data.model.ExternalLinkCampaign
import io.valribex.android.app.data.model.InformationCampaign
import io.valribex.android.app.data.model.NavigationCampaign
import io.valribex.android.app.data.model.SubscriptionCouponCampaign
import io.valribex.android.app.home.OffersFragment
import io.valribex.android.app.ui.activities.plans.PlansActivity
import kotlinx.coroutines.launch

class OnCampaignSelectedReference(private val receiver: OffersFragment) : (Campaign) -> Unit {
  override fun invoke(campaign: Campaign) {
    // Types are tested in this order, so a campaign that is also a CouponCampaign never reaches a
    // later branch.
    if (campaign is CouponCampaign) {
      val intent = Intent(receiver.requireContext(), PlansActivity::class.java)
      // When the campaign has no coupon, the extra is put as null.
      intent.putExtra("arg:couponToAdd", campaign.coupon?.code)
      receiver.startActivity(intent)
    } else if (campaign is ExternalLinkCampaign) {
      // Opened with the browser's view intent (the custom-tab library is not in the build).
      receiver.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(campaign.externalUrl)))
    } else if (campaign is InformationCampaign) {
    } else if (campaign is NavigationCampaign) {
      when (campaign.target) {
        is NavigationCampaign.CategoryTarget -> {
          // Launched in lifecycleScope, so the work is cancelled when the fragment is destroyed.
          receiver.lifecycleScope.launch {
            OpenCardCreationCoroutine(
                receiver,
                (campaign.target as NavigationCampaign.CategoryTarget).productId,
                (campaign.target as NavigationCampaign.CategoryTarget).categoryId
            )()
          }
        }
        is NavigationCampaign.OfferTarget -> {
          receiver.lifecycleScope.launch {
            OpenOfferCoroutine(receiver, (campaign.target as NavigationCampaign.OfferTarget).offerId)()
          }
        }
      }
    } else if (campaign is SubscriptionCouponCampaign) {
      // Uses the same coupon extra key as the coupon branch.
      val intent = Intent(receiver.requireContext(), SubscriptionFlowActivity::class.java)
      intent.putExtra("arg:couponToAdd", campaign.coupon?.code)
      receiver.startActivity(intent)
    }
  }
}
