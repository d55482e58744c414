/*
 * A Glide target that puts a loaded bitmap into the zoom image view and reapplies the given
 * ImageViewState; a null state shows the image at the view's default scale and centre.
 */
package app.jalrelix.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import binding.ProductDetailBinding2
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState

class ImageLoadTarget(private val binding: ProductDetailBinding2, private val imageState: ImageViewState?) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // cachedBitmap keeps the view from recycling a bitmap that Glide still manages.
        binding.zoomImage.setImage(ImageSource.cachedBitmap(resource), imageState)
    }
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
