/*
 * Handles an integer activity result for AddReaderFragment: any value except Activity.RESULT_OK is
 * passed to onItemSelected, then loadReader is launched in the view model's scope.
 */
package app.jalrelix.listeners

import android.app.Activity
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import app.jalrelix.viewmodel.loadReader
import io.valribex.android.app.jalrelix.view.fragment.AddReaderFragment
import kotlinx.coroutines.launch

internal class ContactPickedListener(
    private val fragment: AddReaderFragment,
) :  ActivityResultCallback<Int?> {

    override fun onActivityResult(result: Int?) {
        // A result equal to Activity.RESULT_OK stops here, so nothing is selected or loaded.
        if (result != null && result == Activity.RESULT_OK) return
        fragment.onItemSelected(result!!)
        fragment.viewModel.viewModelScope.launch { fragment.viewModel.loadReader() }
    }

}
