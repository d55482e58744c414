/*
 * Draws the zoom image view into a bitmap and passes it to the owning PostAdapter's
 * onBitmapChanged.
 */
package app.jalrelix.adapter

import androidx.core.view.drawToBitmap
import binding.ProductDetailBinding2

class PhotoBitmapRunnable(private val owner: PostAdapter, private val binding: ProductDetailBinding2) : Runnable {
    override fun run() {
        val b = binding.zoomImage.drawToBitmap()
        owner.onBitmapChanged(b)
    }
}
