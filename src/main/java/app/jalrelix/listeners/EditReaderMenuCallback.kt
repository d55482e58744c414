package app.jalrelix.listeners

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.lifecycle.viewModelScope
import app.jalrelix.viewmodel.saveReader
import app.ui.common.Result2
import io.valribex.android.R
import io.valribex.android.app.jalrelix.model.Reader
import io.valribex.android.app.jalrelix.view.fragment.EditReaderFragment
import kotlinx.coroutines.launch

/**
 * The edit-reader screen's menu, through the fragment's options menu. Handles only the done item;
 * any other item returns false so other handlers can still handle it.
 */
class EditReaderMenuCallback(private val fragment: EditReaderFragment) {

    fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_save, menu)
    }

    fun onPrepareMenu(menu: Menu) {
    }

    fun onMenuClosed(menu: Menu) {
    }

    fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.done -> {
                val currentResult = fragment.viewModel.readerResultLive.value
                val binding = fragment.binding
                // A save is skipped while one is already loading or the form is invalid, but the
                // click is still consumed.
                if (currentResult !is Result2.Loading && binding.formLayout.validateForm()) {
                    val viewModel = fragment.viewModel
                    val name = binding.formLayout.name
                    val birthday = binding.formLayout.birthday
                    val address = binding.formLayout.address
                    // Loading is posted before saveReader is launched, so the check above
                    // rejects later taps once the value is delivered.
                    viewModel.readerResult.postValue(Result2.Loading<Reader>())
                    viewModel.viewModelScope.launch {
                        viewModel.saveReader(name, birthday, address)
                    }
                }
                true
            }
            else -> false
        }
    }
}
