/*
 * Shows a video QR code component as an image loaded through Glide. In creation mode it picks an
 * add-video or modify-video icon depending on whether the customization carries an image; in other
 * modes it uses the component's default. Visibility follows environment.renderVideo, and the ratio
 * is ignored.
 */
package io.valribex.android.app.iguane.views

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import io.valribex.android.R
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.iguane.models.VideoQRCode

class VideoQRCodeRenderer(override val component: VideoQRCode, private val context: Context) :
    ComponentRenderer<ImageView>(context) {

    override fun makeView(context: Context) = ImageView(context)

    override fun applyCustomization(
        baseCustomization: BaseCustomization?,
        environment: Environment,
        ratio: Double,
        mode: LayoutView.Mode,
        index: Int,
    ) {
        // A missing or differently typed customization yields a null URL, which selects the add
        // icon in creation mode.
        val customization = baseCustomization as? VideoQRCode.Customization
        val videoUrl = customization?.image

        Glide.with(context)
            .load(getIcon(component, mode, videoUrl))
            .into(view)
        view.visibility = if (environment.renderVideo) View.VISIBLE else View.GONE
    }

    private fun getIcon(videoQRCode: VideoQRCode, mode: LayoutView.Mode, videoUrl: String?) =
        when (mode) {
            LayoutView.Mode.CREATION -> {
                // Only the presence of the URL matters here; the URL itself is never loaded.
                if (videoUrl != null) R.drawable.ic_icon_modiy_video else R.drawable.ic_icon_add_video
            }
            else -> videoQRCode.default
        }

    /**
     * The image view is not rescaled by ratio.
     */
    override fun updateForRatio(ratio: Double) {}
}
