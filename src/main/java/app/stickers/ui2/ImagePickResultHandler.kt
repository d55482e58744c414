/*
 * Serves as an (Image) -> Unit callback that returns the picked image to the calling screen and
 * closes it.
 */
package app.stickers.ui2

import android.app.Activity
import android.content.Intent
import io.valribex.android.app.data.model.Image
import io.valribex.android.app.stickers.CustomizeStickersActivity

class ImagePickResultHandler(
    private val activity: CustomizeStickersActivity
) : (Image) -> Unit {

    override fun invoke(image: Image) {
        val returnIntent = Intent()
        returnIntent.putExtra("stickerPosition", image)
        // The result is set before finish so the caller receives it.
        activity.setResult(Activity.RESULT_OK, returnIntent)
        activity.finish()
    }
}
