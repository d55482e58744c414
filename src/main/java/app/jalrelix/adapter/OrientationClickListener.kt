/*
 * Toggles the image between portrait and landscape on click. It tells the adapter, resizes the
 * image through the view holder, then attaches an ImageLayoutListener so a new bitmap is sent
 * after the layout changes.
 */
package app.jalrelix.adapter

import android.view.View
import binding.ProductDetailBinding2

class OrientationClickListener(
        private val orientation: String,
        private val viewer: PostAdapter,
        private val orientationListener: PostAdapter.PostViewHolder,
        private val binding: ProductDetailBinding2): View.OnClickListener {

    override fun onClick(view: View) {
        // Any value other than "portrait" flips to portrait.
        val newOrientation = if (orientation == "portrait") "landscape" else "portrait"
        viewer.onOrientationChanged(newOrientation)

        orientationListener.applyImageSize(newOrientation)
        binding.contentLayout.addOnLayoutChangeListener(ImageLayoutListener(viewer, binding))

    }
}
