/*
 * Shows a drawing component as an image view. The picture comes from the customization's image, or
 * from the drawing's default in creation mode when there is none, and Glide loads it into the
 * view.
 */
package io.valribex.android.app.iguane.views

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.Component
import io.valribex.android.app.iguane.models.Drawing
import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.iguane.models.Image

class DrawingRenderer(private val drawing: Drawing, private val context: Context): ViewRenderer<View>(context) {
    override val component: Component get() = drawing

    override fun render(customization: BaseCustomization?, environment: Environment, scale: Double, mode: LayoutView.Mode, index: Int) {
        // Only an Image.Customization supplies a URL; any other customization type, or null,
        // leaves it null.
        var imageUrl = (customization as? Image.Customization)?.image
        if (mode == LayoutView.Mode.CREATION && imageUrl == null) {
            imageUrl = drawing.default
        }
        // When no URL results, nothing is loaded and the view keeps whatever it showed before.
        imageUrl?.let {
            // Strings starting with "http" use default caching; anything else skips both Glide
            // caches, so it is read from its source on every render.
            Glide.with(context).load(it)
                .apply(if (it.startsWith("http")) RequestOptions() else RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).skipMemoryCache(true))
                .into(view as ImageView)
        }
    }

    override fun createView(context: Context) = AppCompatImageView(context)

    override fun setScale(scale: Double) {

    }
}
