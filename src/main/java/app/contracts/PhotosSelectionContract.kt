/*
 * Runs PhotosSelectionActivity with a Quantity and the photos already chosen, and reads back the
 * result code with the string list under "extra:photos". The same extra key carries the selection
 * in both directions.
 */
package app.contracts

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import io.valribex.android.app.ixritra.model.Quantity
import io.valribex.android.app.ixritra.selection.PhotosSelectionActivity

class PhotosSelectionContract : ActivityResultContract<PhotosSelectionContract.PhotosSelectionInputData, PhotosSelectionContract.PhotosSelectionOutputData>() {

    override fun createIntent(context: Context, input: PhotosSelectionInputData): Intent {
        val (quantity, selectedPhotos) = input
        return Intent(context, PhotosSelectionActivity::class.java)
            .putExtra("extra:quantity", quantity)
            .putStringArrayListExtra("extra:photos", selectedPhotos)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): PhotosSelectionOutputData {
        val selectedPhotos =
            intent?.let { it.getStringArrayListExtra("extra:photos")!! } ?: arrayListOf<String>()
        return PhotosSelectionOutputData(resultCode, selectedPhotos)
    }

    data class PhotosSelectionOutputData(val resultCode: Int, val selectedPhotos: java.util.ArrayList<String>)
    data class PhotosSelectionInputData(val quantity: Quantity, val selectedPhotos: java.util.ArrayList<String> = arrayListOf())
}
