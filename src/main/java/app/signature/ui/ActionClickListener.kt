/*
 * Chooses between two click actions by type. Type 0 clears the drawing view of a DrawingActivity
 * target. Any other type treats target as an AddressableFragment and shows a dialog asking for a
 * contact group name. That dialog's OK button hands the fragment, the input view and the clicked
 * view to SaveNameClickListener.
 */
package app.signature.ui

import android.view.View
import app.contacts.ui.SaveNameClickListener
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import io.valribex.android.R
import io.valribex.android.app.creation.signature.DrawingActivity
import io.valribex.android.app.ui.fragments.contact.AddressableFragment
import app.geometry.AlertDialogInputView

class ActionClickListener(val type: Int, val target: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                (target as DrawingActivity).binding.drawView.clear()
            }
            else -> {
                // A target of the wrong class for the given type makes this cast throw
                // ClassCastException.
                val fragment = target as AddressableFragment
                val context = v.context
                val input = AlertDialogInputView(context)
                input.setHint(R.string.contact_group_hint)
                val builder = AlertDialogBuilder(context, 0)
                builder.setTitle(R.string.create_contact_group)
                // Uses the input as the dialog's custom view
                builder.setView(input)
                builder.setPositiveButton(R.string.ok, SaveNameClickListener(fragment, input, v))
                builder.show()
            }
        }
    }
}
