/*
 * Publishes the home screen's offers as a LiveData of Resource states. loadOffers first sets
 * Loading and asks the repository to fetch, posting Error if that throws. Successful results
 * arrive through the repository's offers LiveData, which the mediator observes. Each non-empty
 * emission is turned into view items in a coroutine and posted as Success. Non-bundle offers
 * without a family are dropped, several bundles are replaced by the card set product, and
 * everything is sorted by position.
 */
package io.valribex.android.app.home

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope

import io.valribex.android.app.core.Resource
import io.valribex.android.app.data.IncludedData
import io.valribex.android.app.offers.Offer
import io.valribex.android.app.offers.OffersMapper
import io.valribex.android.app.offers.OffersRepository
import io.valribex.android.app.onepunch.models.Format
import io.valribex.android.app.set.models.OfferViewItem

import kotlinx.coroutines.launch

class OffersViewModel(application: Application) : AndroidViewModel(application) {

    private val productsRepository: FormatsRepository by lazy { FormatsRepository(application.applicationContext) }
    private val offersRepository: OffersRepository by lazy { OffersRepository(application.applicationContext) }
    private val offersMapper: OffersMapper by lazy { OffersMapper(application.applicationContext) }
    private val offersLiveData = MediatorLiveData<Resource<List<OfferViewItem>>>()

    init {
        // offersRepository.offers is a LiveData, so the view items are rebuilt
        // whenever a non-empty list of offers is emitted
        offersLiveData.addSource(offersRepository.offers) { list ->
            if (list.isNotEmpty()) {
                // transformOffers suspends, so it runs in viewModelScope and is cancelled when the
                // view model is cleared; an empty list posts nothing and leaves the previous
                // state.
                viewModelScope.launch {
                    offersLiveData.postValue(Resource.Success(transformOffers(list)))
                }
            }
        }
        // The first fetch starts as soon as the view model is created.
        loadOffers()
    }

    private suspend fun transformOffers(rawOffers: List<Offer>): List<OfferViewItem> {
        // partition keeps the original order inside both groups.
        val (rawBundles, nonBundleOffers) = rawOffers.partition { it.isBundle }
        val context = getApplication<Application>()
        val productOffers = nonBundleOffers.filter { it.getFamily() != null }.map { transformOffer(it) }

        return (
            if (rawBundles.size > 1) {
                productOffers + IncludedData.getCardSetProduct(context, rawBundles.sortedBy { it.getPosition() })
            } else {
                productOffers + rawBundles.map { offersMapper.toViewItem(it) }
            }
        ).sortedBy { it.position }.toList()
    }

    suspend fun transformOffer(offer: Offer): OfferViewItem.Product {
        return offersMapper.toViewItem(offer)
    }

    fun getOffers(): LiveData<Resource<List<OfferViewItem>>> {
        return offersLiveData
    }

    fun loadOffers() {
        // Setting value directly needs the main thread, unlike postValue.
        offersLiveData.value = Resource.Loading()
        viewModelScope.launch {
            try {
                offersRepository.loadOffers()
            } catch (exception: Exception) {
                // Only failures are posted here; success reaches the mediator through the offers
                // source.
                offersLiveData.postValue(Resource.Error(exception))
            }
        }
    }

    suspend fun getProduct(productId: Int): Format? {
        return productsRepository.getFormat(productId)
    }

    suspend fun getOffer(offerId: Int): Offer? {
        return offersRepository.getOffer(offerId)
    }

}
