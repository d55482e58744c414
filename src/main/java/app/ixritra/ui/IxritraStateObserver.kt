/*
 * Drives the creation screen from Result2<Product> values: loading and error only switch the state
 * view, while success shows the content and rebuilds the pager for the new product.
 */
package app.ixritra.ui

import app.ui.common.Result2
import com.kennyc.view.MultiStateView
import io.valribex.android.app.onepunch.models.Product
import io.valribex.android.app.ixritra.IxritraCreationActivity

class IxritraStateObserver : (Result2<Product>) -> Unit {

	val activity: IxritraCreationActivity

	private var pageTitleCallback: PageTitleCallback? = null

	constructor(activity: IxritraCreationActivity) : super() {
		this.activity = activity
	}

	override fun invoke(productResult: Result2<Product>) {
		when (productResult) {
			is Result2.Loading -> {
				activity.binding.stateView.setViewState(MultiStateView.ViewState.LOADING)
			}
			is Result2.Success -> {
				activity.binding.stateView.setViewState(MultiStateView.ViewState.CONTENT)
				val product = productResult.data
				val viewPager = activity.binding.viewPager
				// Swiping is turned off, so pages change only from code.
				viewPager.setUserInputEnabled(false)
				activity.apply {
					pagerAdapter = IxritraPagerAdapter(
						this,
						product
					)
				}
				viewPager.setAdapter(activity.pagerAdapter)
				// Removes the callback from an earlier success so that repeated results leave a
				// single title callback on the pager. The new callback is added after the adapter
				// is set, because it reads the product from that adapter.
				pageTitleCallback?.let { viewPager.unregisterOnPageChangeCallback(it) }
				pageTitleCallback = PageTitleCallback(activity)
				viewPager.registerOnPageChangeCallback(
					pageTitleCallback!!
				)
			}
			is Result2.Error -> {
				activity.binding.stateView.setViewState(MultiStateView.ViewState.ERROR)
			}
		}
	}
}
