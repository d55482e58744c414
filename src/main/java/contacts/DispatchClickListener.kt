package contacts

import android.view.View
import app.offers2.CampaignsAdapter
import io.valribex.android.app.data.model.Campaign

/**
 * A campaign card's click (kind 1, the one kind CampaignsAdapter builds): hands the campaign to
 * the adapter's listener.
 */
class DispatchClickListener(
    private val kind: Int,
    private val adapter: CampaignsAdapter,
    private val campaign: Campaign,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.onCampaignClick(campaign)
    }
}
