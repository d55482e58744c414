/*
 * Fetches campaigns from the API and keeps only usable ones: each must have a type, a navigation
 * campaign must also have a target type, and its expiry must lie in the future.
 */
package io.valribex.android.app.home

import io.valribex.android.app.data.model.Campaign
import io.valribex.android.app.services.ValribexApiService
import io.valribex.android.app.utils.DateUtils

class CampaignRepository {
    private val apiService = ValribexApiService.create()

    suspend fun loadCampaigns(): List<Campaign> {
        val campaignsResponse = apiService.getCampaigns()

        return campaignsResponse.campaigns
            .asSequence()
            .filter { it.type != null }
            .filter {
                if (it.type === Campaign.Type.NAVIGATION) {
                    it.target?.type != null
                } else {
                    true
                }
            }
            .filter { campaign ->
                DateUtils.convertApiTime(campaign.expiresAt) > System.currentTimeMillis()
            }
            .toList()
    }
}
