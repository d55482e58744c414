package app.jalrelix.listeners

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** PostsUploadFragment: avatar bitmap target. */
class AvatarBitmapTarget(private val owner: PostsUploadFragment) : CustomTarget<Bitmap>() {
    /**
     * The frame and avatar become visible only once a bitmap has arrived.
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        owner.binding.avatar.setImageBitmap(resource)
        owner.binding.avatarFrame.visibility = View.VISIBLE
        owner.binding.avatar.visibility = View.VISIBLE
    }

    /**
     * Nothing is cleared here, so the last bitmap stays in the view.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
