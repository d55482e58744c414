/*
 * Dialog button handler that saves the typed name through the fragment's view model and reports
 * back through a NameSaveCallback bound to the given view.
 */
package app.contacts.ui

import android.content.DialogInterface
import android.view.View
import io.valribex.android.app.ui.fragments.contact.AddressableFragment
import app.geometry.AlertDialogInputView

class SaveNameClickListener(private val fragment: AddressableFragment, private val nameField: AlertDialogInputView, private val view: View) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        with(fragment) {
            val name = nameField.text
            // Blank or whitespace-only names are dropped with no save and no feedback.
            if (!name.isBlank())
                viewModel.saveContact(name, NameSaveCallback(this@SaveNameClickListener.view))
        }
    }
}
