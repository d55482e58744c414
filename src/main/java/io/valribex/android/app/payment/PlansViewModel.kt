/*
 * Loads credit plans from the API and publishes them as view items through LiveData, with a
 * Loading state first and then Success or Error. If init received a price state before loadPlans,
 * the product is also priced and turned into an extra plan. submitPlans rebuilds the whole list
 * after each load and each selection, marking the selected plan by matching ids. With a product
 * plan present, only plans with more credits than it remain, and the product plan goes first.
 */
package io.valribex.android.app.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.valribex.android.R
import io.valribex.android.app.core.Resource
import io.valribex.android.app.data.model.CreditPlan
import io.valribex.android.app.data.model.PriceData
import io.valribex.android.app.services.ValribexApiService
import kotlinx.coroutines.launch

class PlansViewModel : ViewModel() {
    private val plansLiveData = MutableLiveData<Resource<List<CreditPlanViewItem>>>()
    private var justPriceState: JustPriceState? = null
    private var selectedPlan: CreditPlanViewItem? = null
    private var productPlan: CreditPlan? = null
    private lateinit var creditPlans: List<CreditPlan>

    private val apiService: ValribexApiService by lazy { ValribexApiService.create() }

    val plans: LiveData<Resource<List<CreditPlanViewItem>>>
        get() = plansLiveData

    fun init(priceState: JustPriceState?) {
        justPriceState = priceState
    }

    fun loadPlans() {
        // Set directly so observers see Loading at once, while the coroutine's results arrive
        // through postValue.
        plansLiveData.value = Resource.Loading()
        viewModelScope.launch {
            try {
                creditPlans = apiService.getCreditPlans().plans

                // The product price is fetched only when a price state was passed to init.
                justPriceState?.let {
                    val productPrice = apiService.getProductPrice(it.family, it.id, it.quantity, it.recipientsCount)
                    productPlan = toPlan(productPrice.price, it.id)
                }

                submitPlans()
            } catch (exception: Exception) {
                plansLiveData.postValue(Resource.Error(exception))
            }
        }
    }

    private fun toPlan(data: PriceData, id: Int, name: String = PRODUCT_PLAN_NAME) = CreditPlan(
        id = id,
        title = name,
        credits = data.credits,
        originalCredits = data.originalCredits,
        price = data.price,
        originalPrice = data.originalPrice,
        currency = data.currency
    )

    private fun submitPlans() {
        var list =
            creditPlans.mapIndexed { index, creditPlan ->
                getPlanViewItem(creditPlan,
                    if (index == HIGHLIGHTED_PLAN_POSITION) CreditPlanViewItem.Type.MOST_POPULAR else CreditPlanViewItem.Type.REGULAR,
                    index)
            }

        // Example: a product worth 50 credits with plans of 20 and 100 credits gives the list
        // [product, 100].
        productPlan?.let { product ->
            list = list
                .filter { it.plan!!.credits > product.credits }
                .toMutableList()
                .apply {
                    // Index 0 gives the product plan the first background, which it shares with
                    // the first API plan.
                    add(0, getPlanViewItem(product, CreditPlanViewItem.Type.RIGHT_PRICE, 0))
                }
        }

        plansLiveData.postValue(Resource.Success(list))
    }

    private fun getPlanViewItem(plan: CreditPlan, type: CreditPlanViewItem.Type, index: Int): CreditPlanViewItem {
        return CreditPlanViewItem(plan, selectedPlan?.plan?.id == plan.id, type, getPlanBackground(index))
    }

    fun selectPlan(plan: CreditPlanViewItem) {
        selectedPlan = plan

        submitPlans()
    }

    fun getPayData(): PayPlanData {
        // selectPlan must have been called first, because the selected plan is required here.
        return PayPlanData(selectedPlan!!, justPriceState?.recipientsCount, justPriceState?.family, null)
    }

    companion object {
        private const val HIGHLIGHTED_PLAN_POSITION = 3
        const val PRODUCT_PLAN_NAME = "PRODUCT_PLAN"

        private val backgrounds = listOf(
            R.drawable.blue_valribex,
            R.drawable.blue,
            R.drawable.green,
            R.drawable.yellow,
            R.drawable.red,
            R.drawable.black,
        )

        /**
         * Positions wrap around the six drawables; for example, index 7 gives 7 % 6 = 1, the
         * second drawable.
         */
        fun getPlanBackground(position: Int) = backgrounds[position % backgrounds.size]
    }
}
