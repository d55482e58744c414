package app.jalrelix.listeners

import android.app.Activity
import androidx.activity.result.ActivityResultCallback
import io.valribex.android.app.jalrelix.view.fragment.AddReaderFragment

/**
 * Passes the picked Int result to the fragment, then reloads the reader.
 */
internal class ContactPickedListener(
    private val fragment: AddReaderFragment,
) :  ActivityResultCallback<Int?> {

    override fun onActivityResult(result: Int?) {
        if (result != null && result == Activity.RESULT_OK) return
        fragment.selectContact(result!!)
        fragment.viewModel.loadReader()
    }

}
