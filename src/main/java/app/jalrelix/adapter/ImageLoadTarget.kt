package app.jalrelix.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import binding.ProductDetailBinding2
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState

class ImageLoadTarget(private val binding: ProductDetailBinding2, private val imageState: ImageViewState?) : e7.c_2<Bitmap>() {
    override fun a_6(resource: Bitmap) {
        // imageState, when given, restores the earlier scale and centre of the photo view.
        binding.photoImage.setImage(ImageSource.cachedBitmap(resource), imageState)
    }
    override fun l(placeholder: Drawable?) {
    }
}
