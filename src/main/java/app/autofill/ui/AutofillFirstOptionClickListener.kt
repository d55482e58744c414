/*
 * Finishes the autofill activity with the first option's selection on any click, whichever view
 * was clicked.
 */
package app.autofill.ui

import android.view.View
import io.valribex.android.app.ixritra.autofill.AutofillActivity
import io.valribex.android.app.ixritra.autofill.model.AutofillOptionViewItem

class AutofillFirstOptionClickListener(
    private val activity: AutofillActivity,
    private val optionViewItems: ArrayList<AutofillOptionViewItem>
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // first() throws NoSuchElementException on an empty list, so at least one option must be
        // present.
        activity.finishWithSelection(optionViewItems.first().option)
    }
}
