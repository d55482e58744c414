/*
 * Reacts to a failed contact delete by turning the delete-in-progress state off and showing an
 * error toast.
 */
package contacts

import android.widget.Toast
import io.reactivex.functions.Consumer
import io.valribex.android.R
import io.valribex.android.app.ui.fragments.contact.AddressableFragment

/** A failed delete: the form comes back and says so. */
class ContactResultHandler(private val fragment: AddressableFragment) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        // The error can arrive after the fragment lost its view or activity; then nothing is
        // updated.
        if (fragment.view == null || fragment.activity == null) return
        fragment.setDeleteInProgress(false)
        Toast.makeText(fragment.activity, R.string.delete_contact_error, Toast.LENGTH_LONG).show()
    }
}
