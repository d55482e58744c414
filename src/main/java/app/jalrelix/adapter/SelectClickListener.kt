/*
 * Reports a tap on a contact row by passing the bound contact's id to the adapter's
 * onItemSelected.
 */
package app.jalrelix.adapter

import android.view.View
import io.valribex.android.app.jalrelix.model.ContactItemData

internal class SelectClickListener(private val adapter: ContactAdapter, private val item: ContactItemData) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.onItemSelected.invoke(item.id)
    }
}
