/*
 * Long-click listener whose action depends on type: 0 opens the birthday picker on an
 * AddressableFragment and consumes the click, while any other value forwards the long click to a
 * DragTargetView and returns its result. The target must match the type, or the cast throws.
 */
package app.contacts.ui

import android.view.View
import io.valribex.android.app.ui.fragments.contact.AddressableFragment
import io.valribex.android.app.widgets.DragTargetView

class LongClickDispatcher(private val type: Int, private val target: Any) : View.OnLongClickListener {

    override fun onLongClick(view: View) = when (type) {
        0 -> {
            (target as AddressableFragment).showBirthdayPicker()
            true
        }
        else -> with(target as DragTargetView) { performLongClick() }
    }
}
