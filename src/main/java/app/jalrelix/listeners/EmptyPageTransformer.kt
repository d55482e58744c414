/*
 * ViewPager2 page transformer that leaves each page untouched at every scroll position.
 */
package app.jalrelix.listeners

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class EmptyPageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        // nothing to do
    }

}
