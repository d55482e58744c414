/*
 * Requests campaigns from the shared ApiClient, drops null entries, and keeps only campaigns whose
 * expiry, converted by DateUtils2, lies after the current time.
 */
package app.offers2

import android.content.Context
import app.api.ApiClient
import app.geometry.DateUtils2
import io.valribex.android.app.data.model.Campaign

class CampaignsFetcher(context: Context) {

	private object ActiveCampaignPredicate : (Campaign) -> Boolean {
		override fun invoke(campaign: Campaign): Boolean {
			// A campaign expiring at exactly the current millisecond is dropped.
			return with(DateUtils2) { campaign.expiresAt.convertApiTime() } > System.currentTimeMillis()
		}
	}

	private val campaignService: ApiClient =
		ApiClient.ApiServiceCompanion.getInstance(context)

	suspend fun getActiveCampaigns(): List<Campaign> {
		return campaignService.getCampaigns(
			true,
			true,
			true,
			true,
		).campaigns.asSequence().filterNotNull()
			.filter(
				ActiveCampaignPredicate
			)
			.toList()
	}
}
