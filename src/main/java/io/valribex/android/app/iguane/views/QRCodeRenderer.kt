/*
 * Shows a VideoQRCode component as an ImageView whose picture Glide loads. In creation mode render
 * picks one of two drawables, depending on whether the customization holds an image path. In every
 * other mode it loads the component's default. setScale does nothing, so scale changes don't
 * affect this view.
 */
package io.valribex.android.app.iguane.views

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide

import io.valribex.android.R
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.Component
import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.iguane.models.VideoQRCode

class QRCodeRenderer(
    override val component: VideoQRCode,
    private val context: Context
) : ViewRenderer<View>(context) {
    override fun createView(context: Context): View = ImageView(context)
    override fun setScale(scale: Double) {}

    override fun render(
        customization: BaseCustomization?,
        environment: Environment,
        scale: Double,
        mode: LayoutView.Mode,
        index: Int
    ) {
        // A null customization, or one of another type, gives a null path, so creation mode then
        // shows the add-video icon.
        val qrcode = customization as? VideoQRCode.Customization
        val path = qrcode?.image

        Glide
            .with(context)
            .load(
                when (mode) {
                    LayoutView.Mode.CREATION -> {
                        if (path != null) R.drawable.ic_icon_modiy_video
                        else R.drawable.ic_icon_add_video
                    }
                    else -> component.default
                }
            )
            .apply {
                into(view as ImageView)
            }
    }
}
