/*
 * Shows an image component in an image view, loaded with Glide from a customization's image or the
 * component's default. It hides video images when the environment turns video rendering off, and
 * picks caching options by whether the source looks like a web URL.
 */
package io.valribex.android.app.iguane.views

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.iguane.models.Image
import io.valribex.android.app.iguane.models.ThemeImage
import io.valribex.android.app.iguane.models.VideoImage

class ImageRenderer(override val component: Image, private val context: Context) : ComponentRenderer<AppCompatImageView>(context) {

    override fun makeView(context: Context): AppCompatImageView {
        return AppCompatImageView(context)
    }

    override fun updateForRatio(ratio: Double) {
    }

    /**
     * Falls back to the component's default when the customization is null or of any other type.
     */
    private fun getImageUrl(customization: BaseCustomization?): String? {
        return when (customization) {
            is ThemeImage.Customization -> customization.image
            is Image.Customization -> customization.image
            else -> component.default
        }

    }

    override fun applyCustomization(baseCustomization: BaseCustomization?, environment: Environment, ratio: Double, mode: LayoutView.Mode, index: Int) {

        val image = getImageUrl(baseCustomization)

        // A null URL starts no load, so the view keeps whatever it showed before.
        image?.let {
            Glide.with(context).load(image).apply(getRequestOptions(image)).into(view)
        }

        // Set on every call, so a view hidden earlier is shown again once renderVideo becomes
        // true.
        view.visibility = if (component is VideoImage && !environment.renderVideo) View.GONE else View.VISIBLE

    }

    companion object {

        /**
         * Sources not starting with "http", such as local paths, skip both disk and memory caches,
         * so a changed file at the same path is not served from cache. Web URLs get Glide's
         * default options. A null URL only disables the disk cache.
         */
        fun getRequestOptions(url: String?): RequestOptions {
            var requestOptions: RequestOptions

            url?.let {
                if (!it.startsWith("http")) {
                    requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).skipMemoryCache(true)
                } else {
                    requestOptions = RequestOptions()
                }
            } ?: run {
                requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)
            }

            return requestOptions
        }
    }

}
