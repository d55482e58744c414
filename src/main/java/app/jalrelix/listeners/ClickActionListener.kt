/*
 * Dispatches a click by kind. POST_CAPTION_DONE pops the navigation back stack of a posts
 * fragment, and any other kind returns a photos selection activity's chosen photos as an OK
 * result. The target is cast to the type its kind needs, so a mismatched pair throws
 * ClassCastException on click.
 */
package app.jalrelix.listeners

import android.app.Activity
import android.view.View
import androidx.navigation.fragment.findNavController
import io.valribex.android.app.ixritra.selection.PhotosSelectionActivity

class ClickActionListener(kind: Int, target: Any) : View.OnClickListener {

    companion object {
        const val SELECTION_DONE = 1
        const val POST_CAPTION_DONE = 0
    }
    private val kind: Int
    private val target: Any

    init {
        this.kind = kind
        this.target = target
    }

    override fun onClick(view: View) {
        when (kind) {
            POST_CAPTION_DONE -> {
                (target as BasePostsFragment).findNavController().popBackStack()
            }
            // Any other kind hands the selected photos back to the caller
            else -> {
                (target as PhotosSelectionActivity).let { activity ->
                    val result = activity.intent
                    // The selection is copied into a new ArrayList, the type
                    // putStringArrayListExtra takes.
                    result.putStringArrayListExtra("extra:photos", ArrayList(activity.viewModel.selectedPhotos))
                    // The result is the activity's own launching intent, now carrying the photos.
                    activity.setResult(Activity.RESULT_OK, activity.intent)
                    activity.finish()
                }
            }
        }
    }
}
