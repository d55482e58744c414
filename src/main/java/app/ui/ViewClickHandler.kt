/*
 * Routes a click by type. A value of 1 launches the fragment's spaceLauncher with two null
 * arguments, and any other value passes the click on to a DragTargetView.
 */
package app.ui

import android.view.View
import io.valribex.android.app.jalrelix.view.fragment.FamilySpacesFragment
import io.valribex.android.app.widgets.DragTargetView

/**
 * Click listener shared by several views; [type] selects what is done with [target].
 */
class ViewClickHandler(
    val type: Int, val target: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            1    -> {
                // target must be the class that type expects, or the cast throws
                // ClassCastException when the click happens.
                val fragment = target as FamilySpacesFragment
                fragment.run { spaceLauncher.launch(null, null) }
            }
            else -> {
                val dragTarget = target as DragTargetView
                if (dragTarget.hasOnClickListeners()) dragTarget.performClick()
            }
        }
    }
}
