package crop

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.canhub.cropper.CropImageView

/**
 * Picks an image for the cropper; the result holds the picked image, or an error when nothing was
 * picked.
 */
class CropContract : ActivityResultContract<CropRequest, CropImageView.CropResult>() {
    override fun createIntent(context: Context, input: CropRequest): Intent =
        Intent(Intent.ACTION_GET_CONTENT).setType("image/*")

    override fun parseResult(resultCode: Int, intent: Intent?): CropImageView.CropResult {
        val uri = intent?.data
        return if (resultCode == Activity.RESULT_OK && uri != null) CropImageView.CropResult(uri, null)
        else CropImageView.CropResult(null, Exception("cancelled"))
    }
}
