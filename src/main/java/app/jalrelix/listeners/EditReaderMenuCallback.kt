package app.jalrelix.listeners

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.lifecycle.viewModelScope
import app.ui.common.Result2
import io.valribex.android.R
import io.valribex.android.app.jalrelix.model.Reader
import io.valribex.android.app.jalrelix.view.fragment.EditReaderFragment
import kotlinx.coroutines.launch

/**
 * Handles only the done item; any other item returns false so other menu providers can still
 * handle it.
 */
class EditReaderMenuCallback(private val fragment: EditReaderFragment) : MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_save, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
    }

    override fun onMenuClosed(menu: Menu) {
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.done -> {
                val currentResult = fragment.viewModel.readerResultLive.value
                val binding = fragment.binding
                // A save is skipped while one is already loading or the form is invalid, but the
                // click is still consumed.
                if (currentResult !is Result2.Loading && binding.readerForm.isValid) {
                    val viewModel = fragment.viewModel
                    val name = binding.readerForm.name
                    val birthday = binding.readerForm.birthday
                    val address = binding.readerForm.address
                    // Loading is posted before createReader is launched, so the check above
                    // rejects later taps once the value is delivered.
                    viewModel.readerResult.postValue(Result2.Loading<Reader>())
                    viewModel.viewModelScope.launch {
                        viewModel.createReader(name, birthday, address)
                    }
                }
                true
            }
            else -> false
        }
    }
}
