/*
 * Forwards a click on an option's button to its adapter's listener, passing the selection captured
 * when the row was bound.
 */
package app.autofill.ui

import android.view.View
import io.valribex.android.app.ixritra.autofill.model.AutofillOptionViewItem

class AutofillOptionClickListener(private val adapter: AutofillOptionAdapter, private val option: AutofillOptionViewItem) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.listener(option.option)
    }
}
