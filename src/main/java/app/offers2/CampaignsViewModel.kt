/*
 * Holds the campaigns fetcher and a live campaign list; CampaignsLoadJob fills the list with
 * postValue, so loading need not run on the main thread.
 */
package app.offers2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.geometry.getAppContext
import io.valribex.android.app.data.model.Campaign

class CampaignsViewModel(application: Application) :
    AndroidViewModel(application) {
    val repository = CampaignsFetcher(getAppContext(this))
    val campaigns: MutableLiveData<List<Campaign>> = MutableLiveData()
}
