/*
 * Forwards a row click to the adapter's onItemClick with the item given at construction.
 */
package app.creation.editor

import android.view.View

class StampItemClickListener(
    val adapter: StampAdapter,
    val item: StampSelectionFragment.StampItem
) : View.OnClickListener {
    override fun onClick(v: View) = adapter.onItemClick.invoke(item)
}
