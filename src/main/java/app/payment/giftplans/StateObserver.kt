/*
 * Maps each plan-list state onto the fragment's state view: a spinner while loading, an error view
 * on failure, and on success the content view with the items handed to the plan adapter.
 */
package app.payment.giftplans

import app.ui.common.Result2
import app.ui.state.showContent
import app.ui.state.showError
import app.ui.state.showLoading
import io.valribex.android.app.payment.giftcards.GiftCardsFragment
import io.valribex.android.app.payment.model.CreditPlanViewItem

class StateObserver(
    private val fragment: GiftCardsFragment
) : (Result2<List<CreditPlanViewItem>>) -> Unit {

    override fun invoke(result: Result2<List<CreditPlanViewItem>>) {
        when (result) {
            is Result2.Loading -> fragment.binding.stateView.showLoading()
            is Result2.Success -> {
                fragment.binding.stateView.showContent()
                fragment.planAdapter.submitList(result.data)
            }
            is Result2.Error -> fragment.binding.stateView.showError()
        }
    }
}
