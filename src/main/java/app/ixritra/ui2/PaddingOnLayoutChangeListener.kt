/*
 * Sets the pages view's bottom padding to half the bottom bar's height, once, after a layout
 * change.
 */
package app.ixritra.ui2

import android.view.View

class PaddingOnLayoutChangeListener(private val fragment: IxritraPagesFragment) :
    View.OnLayoutChangeListener
{
    override fun onLayoutChange(
        view: View,
        l: Int,
        t: Int,
        r: Int,
        b: Int,
        oldL: Int,
        oldT: Int,
        oldR: Int,
        oldB: Int,
    ) {
        // Unregisters first so it runs once; a 121 px bar gives 60 px by integer division.
        view.removeOnLayoutChangeListener(this)
        fragment.binding.pages.setPadding(
            0,
            0,
            0,
            fragment.binding.bottomBar.height / 2,
        )
    }
}
