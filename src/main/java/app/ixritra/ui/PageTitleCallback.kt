/*
 * Sets the activity title to match the selected pager page, using the same three positions as the
 * pager adapter.
 */
package app.ixritra.ui

import androidx.annotation.StringRes
import androidx.viewpager2.widget.ViewPager2
import io.valribex.android.R
import io.valribex.android.app.ixritra.IxritraCreationActivity

class PageTitleCallback : ViewPager2.OnPageChangeCallback {

	val activity: IxritraCreationActivity

	constructor(activity: IxritraCreationActivity) : super() {
		this.activity = activity
	}

	override fun onPageSelected(position: Int) {
		@StringRes val textRes: Int = when (position) {
			0      -> {
				// The first page's title depends on the product kind, which is read from the
				// activity's current adapter, so that adapter must be set before this callback
				// fires.
				if (activity.pagerAdapter.product.isGazette()) {
					R.string.gazette_creation
				} else {
					R.string.album_creation
				}
			}
			1      -> R.string.recipients
			2      -> R.string.validation_title
			else   -> throw IllegalArgumentException(
				"Getting title with invalid position $position in IxritraCreationPagerAdapter"
			)
		}
		activity.setTitle(textRes)
	}
}
