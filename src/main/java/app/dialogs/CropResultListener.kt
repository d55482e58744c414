/*
 * Handles the cropper's result. Only a crop with no error and a content URI starts a
 * StampImageTask on the crop's file path, which reports back through CropImageCallback. Any other
 * result is dropped without feedback.
 */
package app.dialogs

import androidx.activity.result.ActivityResultCallback
import app.geometry.StampImageTask
import com.canhub.cropper.CropImageView

class CropResultListener(private val activity: ProfileFragment) : ActivityResultCallback<CropImageView.CropResult> {
    override fun onActivityResult(result: CropImageView.CropResult) {
        if (result.error == null && result.uriContent != null) {
            val cropTask = StampImageTask(
                this@CropResultListener.activity.requireContext(),
                result.getUriFilePath(activity.requireContext(), false),
                CropImageCallback(activity)
            )
            cropTask.execute()
        }
    }
}
