/*
 * Holds subscription screen state (plan list, selected plan, details, coupon results and cancel
 * results) as LiveData of Result2 values. Work runs in viewModelScope coroutines that post Loading
 * first, then Success or Error. Applying a coupon clears the selection and reloads plans, so
 * preselection runs again. loadDetails and cancelSubscription are extension functions built on the
 * public repository and mapper fields here.
 */
package subscription

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.api.CheckoutSource
import app.club.PricesRepository
import app.club.SubscriptionRepository
import app.geometry.getAppContext
import app.session.UserRepository
import app.subscriptionui.SubscriptionDetailsFactory
import app.subscriptionui.SubscriptionPlanMapper
import app.ui.common.Result2
import app.ui.common.SingleEventLiveData
import io.valribex.android.app.data.model.Coupon
import io.valribex.android.app.subscription.model.SubscriptionDetailsUiModel
import io.valribex.android.app.subscription.model.SubscriptionPlanUiModel
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class SubscriptionViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Passed to lazy so that the details mapper is built only on first use.
     */
    private object DefaultDetailsMapperFactory : () -> SubscriptionDetailsFactory {
        override fun invoke(): SubscriptionDetailsFactory = SubscriptionDetailsFactory()
    }

    /**
     * Refreshes prices before plans are fetched, and its price flow backs subscriptionStatus.
     */
    private val subscriptionSyncer = PricesRepository(getAppContext())
    val subscriptionApi = SubscriptionRepository(getAppContext())
    val detailsMapperLazy = lazy(DefaultDetailsMapperFactory)
    private val plansMapperLazy = lazy { SubscriptionPlanMapper(getAppContext()) }
    val analyticsLazy = lazy { UserRepository(getAppContext()) }

    var selectedPlanId: Int? = null

    /**
     * Starts as Loading, so observers see that state before loadPlans first runs.
     */
    val plansState = MutableLiveData<Result2<List<SubscriptionPlanUiModel>>>(Result2.Loading())
    val detailsState = MutableLiveData<Result2<SubscriptionDetailsUiModel>>()
    val couponEvents = SingleEventLiveData<Result2<Coupon>>()
    val cancelEvents = SingleEventLiveData<Result2<Unit>>()

    /**
     * This is a getter, so each read turns the flow into a new LiveData.
     */
    val subscriptionStatus get() = subscriptionSyncer.observePrices().asLiveData()

    fun applyCoupon(code: String, subscriptionPlanKind: CheckoutSource) {
        viewModelScope.launch {
            couponEvents.value = Result2.Loading()
            try {
                val coupon = subscriptionApi.applyCoupon(code, subscriptionPlanKind)
                // Clearing the selection lets loadPlans preselect again from the coupon-adjusted
                // plans.
                selectedPlanId = null
                // loadPlans launches its own coroutine, so the Success below is posted without
                // waiting for the plans.
                loadPlans(subscriptionPlanKind)
                couponEvents.value = Result2.Success(coupon)
            } catch (e: Exception) {
                couponEvents.value = Result2.Error(e)
            }
        }
    }

    fun loadPlans(subscriptionPlanKind: CheckoutSource) {
        viewModelScope.launch {
            plansState.value = Result2.Loading()
            try {
                subscriptionSyncer.refreshPrices()
                val plans =
                    subscriptionApi.fetchPlans(checkout = subscriptionPlanKind)
                // Preselect a discounted or yearly plan, falling back to the first one
                selectedPlanId = selectedPlanId ?: plans.firstOrNull {
                    // Example: for plans [monthly, yearly with billingFrequency 12] and no
                    // coupons, the yearly plan's id is chosen.
                    it.coupon != null || it.billingFrequency == 12
                }?.id ?: plans.first().id
                plansState.value = plansMapperLazy.value.toPlanUiModels(selectedPlanId, plans)
            } catch (e: Exception) {
                plansState.value = Result2.Error(e)
            }
        }
    }
}
