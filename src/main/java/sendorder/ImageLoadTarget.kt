/*
 * Glide target that shows a loaded bitmap in the send-order screen's current image view, after
 * setting the view's constraint from the bitmap's aspect ratio.
 */
package sendorder

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import app.geometry.setViewConstraintValue
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import io.valribex.android.app.ixritra.upload.SendOrderActivity

class ImageLoadTarget(val activity: SendOrderActivity) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        activity.apply {
            binding.currentImage.setViewConstraintValue(
                binding.root,
                (resource.width.toDouble() / resource.height)
            )
            binding.currentImage.setImageBitmap(resource)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        //nothing
    }
}
