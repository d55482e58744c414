/*
 * Renders an image component into an image view by loading its URL through Glide. The URL comes
 * from a theme or image customization, or else from the component's default, and rendering stops
 * when there is no URL.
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
import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.iguane.models.Image
import io.valribex.android.app.iguane.models.ThemeImage


/**
 * Render image asset
 *
 * @see ViewRenderer
 */
class ImageComponentView(private val image: Image, private val context: Context): ViewRenderer<View>(context) {

    override val component: Component
        get() = image

    override fun render(customization: BaseCustomization?, environment: Environment, scale: Double,
                        mode: LayoutView.Mode, resolution: Int) {

        // A customization of any other type also falls back to the default; if the chosen URL is
        // null, render returns and leaves the view as it was.
        val url = when (customization) {

            is ThemeImage.Customization -> customization.image
            is Image.Customization -> customization.image
            else -> image.default

        } ?: return

        val targetView = view
        val requestBuilder = Glide.with(context).load(url)
        // Local images get their own request options, remote ones the defaults
        val requestOptions = if (!url.startsWith("http")) RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).skipMemoryCache(true) else RequestOptions()
        // The cast expects view to be the image view made by createView; any URL not starting with
        // "http" skips both disk and memory caches, so each render reads it afresh.
        requestBuilder.apply(requestOptions).into(targetView as ImageView)
    }

    override fun createView(context: Context): View = AppCompatImageView(context)

    override fun setScale(scale: Double) {
        // No need to set scale
    }
}
