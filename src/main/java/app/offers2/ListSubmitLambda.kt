/*
 * Function object that hands each campaign list it receives to the adapter's submitList.
 */
package app.offers2

import io.valribex.android.app.data.model.Campaign

class ListSubmitLambda(private val adapter: CampaignsAdapter) : (List<Campaign>) -> Unit {
  override fun invoke(list: List<Campaign>) {
    adapter.submitList(list)
  }
}
