/*
 * Loads the gift plans from the API and publishes them as view items, marking as selected the one
 * stored in the SavedStateHandle under "selectedPlan". Loading starts once at construction and
 * again on retry, and each load clears the selection first. Selecting a plan only republishes the
 * cached list. payPlanData then reads the same stored item together with the confirmed e-mail.
 */
package app.payment.giftplans

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import app.geometry.appContext
import app.session.UserRepository
import app.ui.common.Result2
import app.credits.plans.CreditPlanViewModel.Companion.PLAN_ICONS
import io.valribex.android.app.data.model.CreditPlan
import io.valribex.android.app.payment.giftcards.model.GiftCardPriceState
import io.valribex.android.app.payment.model.CreditPlanViewItem
import io.valribex.android.app.payment.model.PayPlanData
import kotlinx.coroutines.launch

class GiftCardsViewModel(
    application: Application,
    private val state: SavedStateHandle
) : AndroidViewModel(application) {

    /** Where the gift card screen keeps the chosen plan, under "selectedPlan". */
    val savedState: SavedStateHandle get() = state

    private val repository by lazy { ApiClient.create(appContext) }

    /**
     * Set by a successful load and read by publishPlans, so onPlanSelected must not run before a
     * load has succeeded.
     */
    private lateinit var plans: List<CreditPlan>

    val plansState = MutableLiveData<Result2<List<CreditPlanViewItem>>>()

    val priceState = MutableLiveData<GiftCardPriceState>()

    /**
     * Filled by loadEmail, and stays empty if the user has no contact e-mail.
     */
    var email = ""

    /** What the pay screen is given: the chosen plan, as a gift to the confirmed e-mail. */
    val payPlanData: PayPlanData
        get() = PayPlanData(state.get<CreditPlanViewItem>("selectedPlan")!!, null, null, email)

    private val userDataSource = UserRepository(appContext)

    init {
        loadPlans()
    }

    suspend fun loadUserEmail(): String? =
        userDataSource.getCurrentUser()?.contactEmail


    fun loadPlans() {
        // Drops any earlier choice so that the fresh list starts with nothing selected.
        state.remove<CreditPlanViewItem>("selectedPlan")
        // Set with value rather than postValue, so this must be called on the main thread.
        plansState.value = Result2.Loading()
        viewModelScope.launch {
            try {
                val response = repository.getGiftPlans()
                plans = response.plans
                publishPlans()
            } catch (e: Exception) {
                plansState.postValue(Result2.Error(e))
            }
        }
    }

    /** The error view's retry button. */
    fun onButtonClicked() = loadPlans()

    /** Shows the plan just stored under "selectedPlan" as selected. */
    fun onPlanSelected() = publishPlans()

    private fun publishPlans() {
        plansState.value = Result2.Success(
            plans.mapIndexed { index, creditPlan ->
                CreditPlanViewItem(
                    plan = creditPlan,
                    selected = state.get<CreditPlanViewItem>("selectedPlan")?.plan?.id == creditPlan.id,
                    type = CreditPlanViewItem.Type.REGULAR,
                    background = PLAN_ICONS[index % PLAN_ICONS.size]
                )
            }
        )
    }
}
