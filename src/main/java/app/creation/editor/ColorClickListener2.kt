/*
 * Clicking shows the activity's list container and fills its color list with a new adapter over
 * the given colors, marking the activity's current customization color and sending picks to a
 * ColorSelectionHandler.
 */
package app.creation.editor

import android.view.View
import androidx.core.view.isVisible
import io.valribex.android.app.iguane.edition.ColorListAdapter
import io.valribex.android.app.iguane.edition.ColorSelectionHandler
import io.valribex.android.app.iguane.edition.TextInputActivity

class ColorClickListener2(val activity: TextInputActivity, val colors: List<String>) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.binding.listContainer.isVisible = true
        activity.binding.colorList.adapter = ColorListAdapter(
            colors,
            activity.customization.color,
            ColorSelectionHandler(activity)
        )
    }
}
