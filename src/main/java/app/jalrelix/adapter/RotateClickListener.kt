/*
 * Turns the zoom image a quarter turn per click and reports the new angle and a bitmap snapshot to
 * the adapter.
 */
package app.jalrelix.adapter

import android.view.View
import androidx.core.view.drawToBitmap
import binding.ProductDetailBinding2

class RotateClickListener(
        private val viewer: PostAdapter,
        private val binding: ProductDetailBinding2): View.OnClickListener {

    override fun onClick(view: View) {
        // The modulo keeps the angle between 0 and 359, so 270 + 90 = 360 wraps to 0.
        binding.zoomImage.orientation = (binding.zoomImage.orientation + 90) % 360
        viewer.onPhotoRotated(binding.zoomImage.orientation, binding.zoomImage.drawToBitmap())
    }
}
