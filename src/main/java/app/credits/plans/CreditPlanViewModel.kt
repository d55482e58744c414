/*
 * Loads credit plans and turns them into list items for a plan picker, published through
 * plansLiveData as loading, success or error. loadPlans fetches the plans, optionally prices a
 * selected item into selectedPlan, publishes the first referral coupon and then calls
 * buildPlanItems. buildPlanItems maps each plan through createViewItem and puts any selectedPlan
 * first.
 */
package app.credits.plans

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.geometry.appContext
import app.ui.common.Result2
import io.valribex.android.R
import io.valribex.android.app.data.model.Coupon
import io.valribex.android.app.data.model.CreditPlan
import io.valribex.android.app.payment.model.CreditPlanViewItem
import io.valribex.android.app.payment.model.JustPriceState
import kotlinx.coroutines.launch

class CreditPlanViewModel(application: Application) : AndroidViewModel(application) {
    private val repositoryLazy = lazy { ApiService.getInstance(appContext) }
    private val repository get() = repositoryLazy.value

    /**
     * Assigned only inside loadPlans, so buildPlanItems throws if it is called before a fetch
     * succeeds.
     */
    lateinit var plans: List<CreditPlan>
    var currentPlanItem: CreditPlanViewItem? = null// marks the matching plan as the current one

    var selectedPlan: CreditPlan? = null// shown first in the list as the right priced plan
    var selectedPriceState: JustPriceState? = null// used to load the right price

    val plansLiveData = MutableLiveData<Result2<List<CreditPlanViewItem>>>()
    val couponLiveData = MutableLiveData<Coupon?>()

    fun createViewItem(
        plan: CreditPlan,
        type: CreditPlanViewItem.Type,
        index: Int
    ): CreditPlanViewItem {

        var currentPlan = false

        // An item is flagged selected when its plan id equals the current item's plan id; with no
        // current item, nothing is flagged.
        currentPlanItem?.let {
            if (it.plan.id == plan.id)
                currentPlan = true
        }

        // Backgrounds cycle by index: with six icons, index 7 gets the second one.
        return CreditPlanViewItem(
            plan = plan,
            selected = currentPlan,
            type = type,
            background = PLAN_ICONS[index % PLAN_ICONS.size]
        )
    }

    fun loadPlans() {
        couponLiveData.value = null

        plansLiveData.value = Result2.Loading()

        viewModelScope.launch {
            try {
                val response = repository.getCreditPlans(true)

                plans = response.plans
                // The price is fetched only when a price state was given; PaymentViewModel later
                // reads the PRODUCT_PLAN name as a product payment.
                selectedPriceState?.let {
                    val price =
                        repository.getPrice(it.family, it.itemId, it.quantity, it.recipientsCount)

                    selectedPlan = CreditPlan(
                        id = it.itemId,
                        name = "PRODUCT_PLAN",
                        credits = price.price.credits,
                        originalCredits = price.price.originalCredits,
                        price = price.price.price,
                        originalPrice = price.price.originalPrice,
                        currency = price.price.currency
                    )
                }

                // With no referral coupon, couponLiveData keeps the null set at the start of the
                // load.
                response.coupons.firstOrNull { it.type == Coupon.Type.REFERRAL }
                    ?.also {
                        couponLiveData.value = it
                    }

                buildPlanItems()
            } catch (ex: Exception) {
                // A failure in either request, or while building items, is published as an Error.
                plansLiveData.postValue(Result2.Error(ex))
            }
        }
    }

    companion object {
        val PLAN_ICONS = listOf(
            R.drawable.blue_valribex,
            R.drawable.blue,
            R.drawable.green,
            R.drawable.yellow,
            R.drawable.red,
            R.drawable.black
        )
    }

    /**
     * The plan at index 3 is tagged MOST_POPULAR. With a selectedPlan of 50 credits, plans of 20
     * and 50 credits are dropped and 100 stays. The selected plan then goes first as RIGHT_PRICE
     * with the first background.
     */
    fun buildPlanItems() {
        var planItems =
            plans.mapIndexed { index: Int, plan: CreditPlan ->
                createViewItem(
                    plan = plan,
                    type = if (index == 3) CreditPlanViewItem.Type.MOST_POPULAR else CreditPlanViewItem.Type.REGULAR,
                    index = index
                )
            }

        selectedPlan?.also { thisPlan ->
            planItems = planItems.filter { it.plan.credits > thisPlan.credits }.toMutableList()
                .apply {
                    add(
                        0,
                        createViewItem(thisPlan, CreditPlanViewItem.Type.RIGHT_PRICE, 0)
                    ) // Add right priced plan
                }
        }

        plansLiveData.postValue(Result2.Success(planItems))
    }
}
