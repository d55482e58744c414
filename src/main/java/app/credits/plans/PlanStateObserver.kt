/*
 * Maps each plan list state onto the fragment's state view, adapter and pay button.
 */
package app.credits.plans

import app.ui.common.Result2
import app.ui.state.showContent
import app.ui.state.showError
import app.ui.state.showLoading
import io.valribex.android.app.payment.model.CreditPlanViewItem

class PlanStateObserver(private val fragment: PlansFragment) :
    Function1<Result2<List<CreditPlanViewItem>>, Unit> {
    override fun invoke(state: Result2<List<CreditPlanViewItem>>) {
        val isLoading = state is Result2.Loading
        when {
            isLoading -> {
                // Loading and error leave the adapter list and the pay button as they were.
                fragment.binding.stateView.showLoading()
            }

            state is Result2.Success -> {
                fragment.binding.stateView.showContent()
                fragment.plansAdapter.submitList(state.data)
                // Pay is enabled only if some item is selected, so an empty list leaves it
                // disabled.
                fragment.binding.pay.isEnabled = state.data.any { it.selected }
            }

            state is Result2.Error -> {
                fragment.binding.stateView.showError()
            }
        }
    }

}
