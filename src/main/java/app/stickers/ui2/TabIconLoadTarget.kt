/*
 * A Glide target that sets a loaded PictureDrawable as a tab's icon.
 */
package app.stickers.ui2

import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.tabs.TabLayout

class TabIconLoadTarget(
    private val tab: TabLayout.Tab
) : CustomTarget<PictureDrawable>() {

    override fun onResourceReady(resource: PictureDrawable, transition: Transition<in PictureDrawable>?) {
        tab.setIcon(resource)
    }

    /**
     * Nothing is released here; the icon already on the tab stays when the load is cleared.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}
