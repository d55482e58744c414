/*
 * Loads campaigns from a CampaignRepository on the view model's coroutine scope and publishes them
 * through read-only LiveData that the UI observes. Each loadCampaigns call starts a new,
 * independent load.
 */
package io.valribex.android.app.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.valribex.android.app.data.model.Campaign
import kotlinx.coroutines.launch

class CampaignsViewModel : ViewModel() {

    private val campaignRepository = CampaignRepository()
    private val campaignLiveData = MutableLiveData<List<Campaign>>()

    val campaigns: LiveData<List<Campaign>>
        get() = campaignLiveData

    fun loadCampaigns() {
        viewModelScope.launch {
            try {
                // postValue hands the result to the main thread, so observers receive it later; if
                // loads overlap, the last list posted wins.
                campaignLiveData.postValue(campaignRepository.loadCampaigns())
            } catch (e: Exception) {
                // Load failures are ignored; the previous value is kept
            }
        }
    }
}
