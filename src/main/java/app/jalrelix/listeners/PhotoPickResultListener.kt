/*
 * Receives the photo picker's output for OngoingGazetteFragment and opens the add-posts screen
 * with the picked photos, but only when the result code is -1 (Activity.RESULT_OK). Any other code
 * leaves the screen as it is.
 */
package app.jalrelix.listeners

import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import app.contracts.PhotosSelectionContract
import io.valribex.android.R
import androidx.navigation.fragment.findNavController

// OngoingGazetteFragment: result callback for the photos-picker contract.
// On OK: bundles selected photos and navigates to add-posts.
class PhotoPickResultListener(
    private val owner: OngoingGazetteFragment
) : ActivityResultCallback<PhotosSelectionContract.PhotosSelectionOutputData> {
    override fun onActivityResult(output: PhotosSelectionContract.PhotosSelectionOutputData) {
        if (output.resultCode == -1) {
            val args = Bundle()
            // The family space id argument is filled from postViewModel.selectedIndex.
            args.putInt("arg:family:space:id", owner.postViewModel.selectedIndex)
            args.putStringArrayList("arg:selected:photos", output.selectedPhotos)
            // Cover creation is requested only when the view model currently holds no posts.
            args.putBoolean("arg:should:create:cover", owner.postViewModel.posts.isEmpty())
            val nav = owner.findNavController()
            nav.navigate(R.id.action_family_space_detail_to_add_posts, args, null)
        }
    }
}
