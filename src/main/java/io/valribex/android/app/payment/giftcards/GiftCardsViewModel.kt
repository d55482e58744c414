/*
 * Loads gift credit plans from the API, exposes them as a Resource list, tracks the chosen plan
 * and the recipient email, and publishes a formatted price for the choice. Construction starts
 * loadPlans at once, and each reload clears the selection and price before fetching. selectPlan
 * rebuilds the whole list so the selected flag moves to the new item, then formats the price and
 * original price in the plan's currency. payPlanData bundles the selection and the email and
 * throws if read before a plan is selected.
 */
package io.valribex.android.app.payment.giftcards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.valribex.android.app.core.Resource
import io.valribex.android.app.data.model.CreditPlan
import io.valribex.android.app.payment.CreditPlanViewItem
import io.valribex.android.app.payment.PayPlanData
import io.valribex.android.app.payment.PlansViewModel
import io.valribex.android.app.services.ValribexApiService
import io.valribex.android.app.utils.PriceFormatter
import kotlinx.coroutines.launch

class GiftCardsViewModel : ViewModel() {

    private val apiService by lazy { ValribexApiService.create() }

    private val plansLiveData = MutableLiveData<Resource<List<CreditPlanViewItem>>>()
    private val priceLiveData = MutableLiveData<GiftCardPriceState>()
    private var selectedPlan: CreditPlanViewItem? = null
    private var recipientEmail = ""

    /**
     * This is set only after a fetch succeeds; submitPlans reads it, so calling that earlier
     * throws.
     */
    private lateinit var plans: List<CreditPlan>

    init {
        loadPlans()
    }

    fun getPlans(): LiveData<Resource<List<CreditPlanViewItem>>> = plansLiveData
    val price: LiveData<GiftCardPriceState> get() = priceLiveData

    fun loadPlans() {
        selectedPlan = null
        // The selection was just cleared, so the price is empty and the flag is false.
        priceLiveData.value = GiftCardPriceState(null, null, selectedPlan != null)
        plansLiveData.value = Resource.Loading()
        viewModelScope.launch {
            try {
                val api = apiService
                val response = api.getGiftPlans()
                plans = response.plans
                submitPlans()
            } catch (e: Exception) {
                plansLiveData.postValue(Resource.Error(e))
            }
        }
    }

    private fun submitPlans() {
        plansLiveData.value = Resource.Success(plans.mapIndexed { index, plan ->
            getCreditPlanViewItem(index, plan)
        })
    }

    private fun getCreditPlanViewItem(index: Int, plan: CreditPlan): CreditPlanViewItem {
        return CreditPlanViewItem(
            plan,
            selectedPlan?.plan?.let { it.id == plan.id } ?: false,
            CreditPlanViewItem.Type.REGULAR,
            PlansViewModel.getPlanBackground(index)
        )
    }

    fun selectPlan(planViewItem: CreditPlanViewItem) {
        selectedPlan = planViewItem
        submitPlans()
        val price = PriceFormatter.formatPrice(planViewItem.plan.price, planViewItem.plan.currency)
        val oldPrice = planViewItem.plan.originalPrice?.let {
            PriceFormatter.formatPrice(it, planViewItem.plan.currency)
        }
        priceLiveData.value = GiftCardPriceState(price, oldPrice, selectedPlan != null)
    }

    fun setEmail(email: String) {
        recipientEmail = email
    }

    val payPlanData: PayPlanData
        get() = PayPlanData(
            selectedPlan!!,
            null,
            null,
            recipientEmail
        )
}
