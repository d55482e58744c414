/*
 * One click listener covers three actions chosen by kind, and it casts target and thing to
 * whatever each branch expects. Kind 0 runs a snackbar action, kind 1 reports a pressed component,
 * and every other kind forwards a choice item to its adapter.
 */
package app.click

import android.view.View
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import io.valribex.android.app.iguane.models.Component
import io.valribex.android.app.iguane.views.LayoutView
import io.valribex.android.app.ixritra.options.model.ChoiceViewItem
import ixritra.options.ChoiceAdapter

class ClickDispatcher(val kind: Int, val target: Any, val thing: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (val case = kind) {
            0 -> {
                val snackbar = target as Snackbar
                (thing as View.OnClickListener).onClick(view)
                // The snackbar is dismissed only after the action listener has run, and it carries
                // the action event code so dismiss callbacks can tell this from a swipe or a
                // timeout.
                snackbar.dispatchDismiss(BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION)
            }
            1 -> {
                val layoutView = target as LayoutView
                layoutView.componentPressedListener?.onComponentPressed(thing as Component, view!!)
            }
            else -> {
                val adapter = target as ChoiceAdapter
                adapter.onChoiceClick(thing as ChoiceViewItem)
            }
        }
    }
}
