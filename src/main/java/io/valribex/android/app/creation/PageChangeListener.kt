/*
 * Turns the page that ViewPager2 selects into a title string resource and sets it as the activity
 * title. It reads createCardPagerAdapter, so that adapter must be set before any page is selected.
 */
package io.valribex.android.app.creation

import androidx.viewpager2.widget.ViewPager2
import io.valribex.android.R

public class PageChangeListener(private val activity: CardCreationActivity):
	ViewPager2.OnPageChangeCallback() {
	override fun onPageSelected(position: Int) {
		val adapter = activity.createCardPagerAdapter
		when (adapter.pageTypes[position]) {
			CardPagerAdapter.CardPage.THEME_IMAGE_EDITION -> R.string.recto
			CardPagerAdapter.CardPage.SIDE_EDITION -> when (position) {
				2 -> R.string.inside_right
				3 -> R.string.verso
				else -> when {
					// A folded card has more than two sides.
					adapter.uiState.product.sides.size > 2 -> R.string.inside_left
					else -> R.string.verso
				}
			}

			CardPagerAdapter.CardPage.RECIPIENTS_SELECTION -> R.string.recipients
			CardPagerAdapter.CardPage.ORDER_VALIDATION -> R.string.validation_title
		}.let(activity::setTitle)
	}
}
