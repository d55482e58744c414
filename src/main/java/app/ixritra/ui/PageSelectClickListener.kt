/*
 * Turns a click into a selection of its fixed position on the owner's page listener.
 */
package app.ixritra.ui

import android.view.View

class PageSelectClickListener(val owner: IxritraPagesAdapter, val position: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        owner.pageListener.onPageSelected(position)
    }
}
