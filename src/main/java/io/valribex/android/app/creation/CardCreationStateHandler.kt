/*
 * Turns each Result2 state into what the card creation screen shows: a loading view, an error
 * view, or the content with a newly built card pager. On success the data must be a
 * CreateCardViewModel.UiState, or the cast throws.
 */
package io.valribex.android.app.creation

import app.ui.common.Result2
import app.ui.state.showContent
import app.ui.state.showError
import app.ui.state.showLoading

class CardCreationStateHandler (private val activity: io.valribex.android.app.creation.CardCreationActivity) : Function1<Result2<*>, kotlin.Unit> {

    override fun invoke(result: Result2<*>) {
        when (result) {
            is Result2.Loading -> activity.binding.stateView.showLoading()
            is Result2.Success<*> -> with(activity) {
                binding.stateView.showContent()

                val uiState = result.data as CreateCardViewModel.UiState
                createCardPagerAdapter = CardPagerAdapter(this, uiState)
                binding.viewPager.apply {
                    adapter = createCardPagerAdapter
                    // With swiping off, pages change only from code, and an offscreen limit equal
                    // to the page count keeps every page alive at once.
                    isUserInputEnabled = false
                    offscreenPageLimit = createCardPagerAdapter.itemCount
                    registerOnPageChangeCallback(PageChangeListener(this@with))
                }
            }
            is Result2.Error -> activity.binding.stateView.showError()
        }
    }
}
