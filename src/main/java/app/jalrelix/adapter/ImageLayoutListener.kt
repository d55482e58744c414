/*
 * Resets the zoom image's scale and centre whenever the observed layout changes, then hands a
 * bitmap snapshot of the image to the adapter.
 */
package app.jalrelix.adapter

import android.view.View
import androidx.core.view.drawToBitmap
import binding.ProductDetailBinding2

class ImageLayoutListener(
        private val viewer: PostAdapter,
        private val binding: ProductDetailBinding2): View.OnLayoutChangeListener {

    override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Reset before the snapshot so the bitmap shows the image unscaled and centred.
        binding.zoomImage.resetScaleAndCenter()
        viewer.onBitmapChanged(binding.zoomImage.drawToBitmap())
    }

}
