/*
 * Reports a tap on a contact row's icon by passing the bound contact's id to the adapter's
 * onEditItemClicked.
 */
package app.jalrelix.adapter

import android.view.View
import io.valribex.android.app.jalrelix.model.ContactItemData

internal class EditClickListener(private val adapter: ContactAdapter, private val item: ContactItemData) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.onEditItemClicked.invoke(item.id)
    }
}
