/*
 * Maps each Result2 emission onto the offers screen: a success replaces the adapter list and shows
 * content, while loading and error switch the state view only when no offers are shown yet, so
 * items already shown stay visible.
 */
package app.offers2

import com.kennyc.view.MultiStateView
import app.offers.OfferAdapter
import app.ui.common.Result2
import io.valribex.android.app.home.OffersFragment
import io.valribex.android.app.set.models.OfferViewItem

class OffersStateObserver(private val fragment: OffersFragment, private val adapter:
    OfferAdapter) : (Result2<*>) -> Unit {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(result: Result2<*>) {
    val refreshing = result is Result2.Loading
    // Any result other than Loading, an error included, stops the swipe spinner.
    fragment.binding.swipeRefresh.setRefreshing(refreshing)
    if (refreshing) {
      if (adapter.currentList.isEmpty()) {
        fragment.binding.multiStateView.setViewState(MultiStateView.ViewState.LOADING)
      }
    } else if (result is Result2.Success<*>) {
      // The success payload is cast to a list of offer items without checking.
      adapter.submitList(result.data as List<OfferViewItem>)
      fragment.binding.multiStateView.setViewState(MultiStateView.ViewState.CONTENT)
    } else {
      if (result is Result2.Error) {
        if (adapter.currentList.isEmpty()) {
          fragment.binding.multiStateView.setViewState(MultiStateView.ViewState.ERROR)
        }
      }
    }
  }
}
