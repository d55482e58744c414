/*
 * Click handler that reports its contact's id to the adapter's listener as a toggle rather than a
 * selection.
 */
package app.ui.recipients

import android.view.View
import io.valribex.android.app.data.model.Addressable

class ContactClickListener(private val adapter: RecipientAdapter, private val contact: Addressable) : View.OnClickListener {
	override fun onClick(v: View?) {
		adapter.listener.onRecipientToggled(contact.id)
	}
}
