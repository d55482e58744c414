/*
 * Handles the options menu of AddReaderFragment. onCreateMenu inflates the save menu, and
 * onMenuItemSelected turns a tap on done into a validated, asynchronous reader creation whose
 * progress is published through the view model's contactResult.
 */
package app.jalrelix.listeners

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import app.ui.common.Result2
import io.valribex.android.R
import io.valribex.android.app.jalrelix.model.Reader
import io.valribex.android.app.jalrelix.view.fragment.AddReaderFragment
import androidx.lifecycle.viewModelScope
import app.jalrelix.viewmodel.createContactAndAttach
import kotlinx.coroutines.launch

// AddReaderFragment: menu callbacks, through the fragment's options menu; "done" creates the reader.
class AddReaderMenuListener(
    private val owner: AddReaderFragment
) {
    fun onPrepareMenu(menu: Menu) {
    }

    fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_save, menu)
    }

    fun onMenuClosed(menu: Menu) {
    }

    /**
     * Returns false for any item other than done, so the item is left to other handlers. A tap on
     * done always returns true, even when it is ignored or the form is invalid.
     */
    fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId != R.id.done) return false

        // A tap while contactView already holds Loading does nothing.
        if (owner.viewModel.contactView.value is Result2.Loading) return true

        // If validateForm fails, no Loading is set and nothing is launched.
        if (owner.formLayout.validateForm()) {
            val viewModel = owner.viewModel
            val name = owner.formLayout.name
            val birthday = owner.formLayout.birthday
            val address = owner.formLayout.address
            // Loading is set before the launch so observers lock the form before the task runs.
            viewModel.contactResult.value = Result2.Loading<Reader>()
            viewModel.viewModelScope.launch {
                viewModel.createContactAndAttach(name, birthday, address)
            }
        }
        return true
    }
}
