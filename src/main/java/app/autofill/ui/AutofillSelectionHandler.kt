/*
 * Function object that finishes the autofill activity with whatever selection list it is invoked
 * with.
 */
package app.autofill.ui

import io.valribex.android.app.ixritra.autofill.AutofillActivity

class AutofillSelectionHandler(private val activity: AutofillActivity) : (List<Int>) -> Unit {

    override fun invoke(value: List<Int>) {
        activity.finishWithSelection(value)
    }
}
