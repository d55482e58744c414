/*
 * Opens the layout picker sheet for the selected side, passing the sorted layouts, product size,
 * current layout id and side type as arguments.
 */
package app.ixritra.ui2

import android.os.Bundle
import app.ixritra.ui.LayoutPickerSheet
import io.valribex.android.app.iguane.models.Layout
import java.util.ArrayList

class LayoutSelectionLauncher(private val fragment: IxritraPagesFragment) {
    suspend fun launch() {
        val layouts = fragment.ixritraViewModel.loadSortedLayouts()
        val size = fragment.ixritraViewModel.product.size
        val selectedLayout = fragment.ixritraViewModel.getSideAt(fragment.ixritraViewModel.selectedIndex).layoutId
        // Index 0 is the back cover and 1 the front cover; every higher index, for example 5, is a
        // page.
        val type = when (fragment.ixritraViewModel.selectedIndex) {
            0 -> Layout.Type.BACK_COVER
            1 -> Layout.Type.FRONT_COVER
            else -> Layout.Type.PAGE
        }
        val sheet = LayoutPickerSheet()
        val args = Bundle()
        args.putParcelableArrayList("layouts:arg", ArrayList(layouts))
        args.putParcelable("size:arg", size)
        args.putInt("selected:layout:id:arg", selectedLayout)
        args.putString("type:arg", type.value)
        sheet.arguments = args
        // The sheet is shown on the parent fragment manager under a fixed tag.
        sheet.show(fragment.parentFragmentManager, "layoutSelectionTag")
    }
}
