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
     * The view drops the bitmap here and shows the placeholder instead. Glide also clears when
     * the fragment is destroyed, after its view is gone.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        if (owner.view != null) owner.binding.avatar.setImageDrawable(placeholder)
    }
}
