/*
 * Merges stored offers, the current user and prices into a sorted list of view items published
 * through result, and builds input data for the card and Ixritra creation screens. The init block
 * starts the merging flow before calling fetchData, so the Loading state set by fetchData is later
 * replaced by whatever the flow or the refresh steps post. Every failure, whether from the flow or
 * from a refresh step, reaches result as Result2.Error. The repositories are lazy and are built
 * from the app context on first use.
 */
package app.offers2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.club.PricesRepository
import app.geometry.getAppContext
import app.session.UserRepository
import io.valribex.android.app.data.model.PricesData
import io.valribex.android.app.home.ProductRepository
import io.valribex.android.app.home.model.CardCreationInputData
import io.valribex.android.app.offers.model.Offer
import io.valribex.android.app.ixritra.autofill.IxritraCreationInputData
import io.valribex.android.app.set.models.OfferViewItem
import io.valribex.android.app.user.data.User
import io.valribex.android.app.utils.exceptions.NoDataFoundException
import app.ui.common.Result2
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import offers.OfferFormatter
import offers.OffersSyncer

class OfferViewModel(application: Application) : AndroidViewModel(application) {
    private val homeRepository by lazy { ProductRepository(getAppContext(this)) }
    private val offerApi by lazy { OffersSyncer(getAppContext(this)) }
    val cardService by lazy { PricesRepository(getAppContext(this)) }
    private val priceRepository by lazy { UserRepository(getAppContext(this)) }
    private val offerItemMapper by lazy { OfferFormatter(getAppContext(this)) }
    val result = MutableLiveData<Result2<List<OfferViewItem>>>()

    /**
     * Combine emits only after each of the three flows has emitted at least once, and re-runs the
     * mapping on any later emission. Once catch handles an exception, the collection ends, so
     * later offer, user or price changes no longer reach result.
     */
    init {
        combine(
            offerApi.offerDao.getAll(),
            priceRepository.userFlow(),
            cardService.observePrices()
        ) { offers, user, prices ->
            val mappedOffers =
                buildOfferItems(offers, user, prices)
            // An empty mapped list becomes an error carrying NoDataFoundException rather than an
            // empty success.
            if (mappedOffers.isEmpty())
                Result2.Error<List<OfferViewItem>>(NoDataFoundException())
            else
                Result2.Success(mappedOffers)
        }
            .catch { exception -> result.postValue(Result2.Error(exception)) }
            .onEach {
                result.postValue(it)
            }
            .launchIn(viewModelScope)

        fetchData()
    }

    /**
     * Offers with a null family are dropped before mapping, so an input of three offers where one
     * lacks a family yields at most two items.
     */
    private suspend fun buildOfferItems(
        offers: List<Offer>,
        user: User?,
        prices: PricesData
    ): List<OfferViewItem> {
        return offers
            .filter { it.family != null }
            .map { offerItemMapper.createViewItem(it, user, prices) }
            .sortedWith(OfferViewItemComparator())
            .toList()
    }

    /**
     * Option codes map to their values, and a repeated code keeps the last value. The trailing -1
     * takes the slot that loadCardCreationInput fills with the caller's quantity.
     */
    suspend fun toCardCreationInput(it: OfferViewItem.WithProduct): CardCreationInputData {
        val isSubscribed = priceRepository.hasActiveSubscription()
        val prices = cardService.firstPrices()
        return CardCreationInputData(
            CardCreationInputData.Presentation(
                it.product.size,
                isSubscribed,
                prices,
                it.credits,
                it.product.code
            ),
            it.product.id, it.id, it.options.associate { option ->
                option.code to option.value
            },
            -1
        )
    }

    /**
     * Returns null when no product is found or the product has no family. A subscribed user gets
     * subscriptionCredits, and anyone else gets credits.
     */
    suspend fun loadCardCreationInput(
        offerId: Int,
        quantity: Int
    ): CardCreationInputData? {
        val product = homeRepository.loadProduct(offerId)
        if (product?.family == null)
            return null
        val prices = cardService.firstPrices()
        val isSubscribed = priceRepository.hasActiveSubscription()
        return CardCreationInputData(
            CardCreationInputData.Presentation(
                product.size,
                isSubscribed,
                prices,
                if (isSubscribed)
                    product.subscriptionCredits
                else
                    product.credits,
                product.code
            ), offerId, null, emptyMap(), quantity
        )
    }

    /**
     * Applies the same family filter as buildOfferItems, so a single loaded item matches what the
     * list would show.
     */
    suspend fun loadOfferItem(id: Int): OfferViewItem? {
        val offer = offerApi.offerDao.getOfferById(id) ?: return null
        if (offer.family == null)
            return null
        val user = priceRepository.getCurrentUser()
        val prices = cardService.firstPrices()
        return offerItemMapper.createViewItem(offer, user, prices)
    }

    suspend fun toIxritraCreationInput(
        it: OfferViewItem.WithProduct,
        options: Map<String, String>?
    ): IxritraCreationInputData {
        // The !! on it.id throws NullPointerException for an item without an id.
        return IxritraCreationInputData(
            it.product.id,
            it.id!!,
            options,
            IxritraCreationInputData.Presentation(
                it.product.options,
                it.product.page,
                priceRepository.hasActiveSubscription(),
                it.product.isGazette(),
                cardService.firstPrices(),
                it.credits,
                it.code
            )
        )
    }

    fun fetchData() {
        // Uses setValue, so this must run on the main thread, and so must construction, because
        // init calls this method. The price refresh starts only after the offer sync succeeds, and
        // the first failure posts an error and skips the remaining step.
        result.value = Result2.Loading<List<OfferViewItem>>()
        viewModelScope.launch {
            try {
                offerApi.syncOffers()
            } catch (exception: Exception) {
                result.postValue(Result2.Error(exception))
                return@launch
            }
            try {
                cardService.refreshPrices()
            } catch (exception: Exception) {
                result.postValue(Result2.Error(exception))
                return@launch
            }
        }
    }

    companion object {
        const val defaultRequestCode = 0
    }
}
