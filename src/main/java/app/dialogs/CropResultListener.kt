package app.dialogs

import androidx.activity.result.ActivityResultCallback
import app.geometry.StampImageTask
import com.canhub.cropper.CropImageView

class CropResultListener(private val activity: ProfileFragment) : ActivityResultCallback<CropImageView.b_2> {
    override fun onActivityResult(result: CropImageView.b_2) {
        // Any other combination of c and b is dropped without feedback. Only this one builds and
        // runs the stamp task.
        if (result.c == null && result.b != null) {
            val cropTask = StampImageTask(
                this@CropResultListener.activity.requireContext(),
                result.a(activity.requireContext(), false),
                CropImageCallback(activity)
            )
            cropTask.execute()
        }
    }
}
