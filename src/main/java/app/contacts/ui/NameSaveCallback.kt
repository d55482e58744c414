package app.contacts.ui

import android.view.View
import com.google.android.material.snackbar.Snackbar
import io.valribex.android.R

/** A group that could not be created: said under the button that asked for it. */
class NameSaveCallback(private val view: View) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Snackbar.make(view, R.string.error_create_group, Snackbar.LENGTH_LONG).show()
    }
}
