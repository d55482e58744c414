package app.jalrelix.listeners

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import app.jalrelix.viewmodel.CreateContactTask
import app.ui.common.Result2
import io.valribex.android.R
import io.valribex.android.app.jalrelix.model.Reader
import io.valribex.android.app.jalrelix.view.fragment.AddReaderFragment
import kotlinx.coroutines.launch
import menu.MenuCallbacks
import unnamed.ViewModelScopes

// AddReaderFragment: menu callbacks; "done" creates the reader.
class AddReaderMenuListener(
    private val owner: AddReaderFragment
) : MenuCallbacks {
    override fun onPrepareMenu(menu: Menu) {
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_save, menu)
    }

    override fun onMenuClosed(menu: Menu) {
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Other items return false so that other menu handlers can still handle them.
        if (menuItem.itemId != R.id.done) return false

        // Taps while loading are consumed without starting a second creation.
        if (owner.viewModel.contactView.value is Result2.Loading) return true

        // An invalid form consumes the tap but launches nothing.
        if (owner.readerForm.formFields.isValid()) {
            val viewModel = owner.viewModel
            // Field values are read on the main thread before the coroutine starts.
            val name = owner.readerForm.formFields.name
            val birthday = owner.readerForm.formFields.birthday
            val address = owner.readerForm.formFields.address
            // Loading is posted before the launch so observers lock the form before the task runs.
            viewModel.newReader.postValue(Result2.Loading<Reader>())
            ViewModelScopes.scopeOf(viewModel).launch {
                CreateContactTask(viewModel, name, birthday, address)
            }
        }
        return true
    }
}
