/*
 * Fetches active campaigns and posts them to the view model; any exception leaves the list
 * unchanged.
 */
package app.offers2

class CampaignsLoadJob(private val viewModel: CampaignsViewModel) {
    suspend fun load() {
        try {
            val data = viewModel.repository.getActiveCampaigns()
            viewModel.campaigns.postValue(data)
        } catch (_: Exception) {
        }
    }
}
