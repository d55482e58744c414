/*
 * Renders a library image as a drag target that reports picked pictures and drops back through the
 * customization-set handler. The binding is built once when the object is constructed. createView
 * sizes the target and wires its callbacks, and render stores the current customization, switches
 * editing on or off by mode, and loads the image. The drag callback reads the stored
 * customization, so it reflects the last render.
 */
package io.valribex.android.app.iguane.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View

import io.valribex.android.R
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.Component
import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.iguane.models.Image
import io.valribex.android.app.iguane.models.LibraryImage
import io.valribex.android.app.widgets.DragTargetView

import binding.DragTargetsBinding

/**
 * Render bitmap image asset
 *
 * @see ViewRenderer
 */
class LibraryImageView(private val image: Image, context: Context, private val onCustomizationSet: CustomizationSetHandler)
    : ViewRenderer<View>(context) {

    override val component: Component
        get() = image

    private var customization: LibraryImage.Customization? = null

    @SuppressLint("InflateParams")
    override fun createView(context: Context): View {

        val root = binding.rootView
        val scaledSize = image.size.scaled()

        binding.targetView.apply {

            targetSize = scaledSize
            // A received picture becomes a new customization for this image's own key, carrying
            // the path and picture state and no index.
            onPictureReceived = { path, pictureState ->

                onCustomizationSet(image.key, LibraryImage.Customization(path, pictureState, null), null)
            }
            // A drop reports the drag's component key and index and carries only the stored image
            // path, with the state dropped; before any render it sends null.
            onDragReceived = { dragState ->

                val customization = customization?.let { LibraryImage.Customization(it.image, null, null) }
                onCustomizationSet(dragState.componentKey, customization, dragState.index)
            }
        }

        return root
    }

    override fun render(customization: BaseCustomization?, environment: Environment, scale: Double,
                        mode: LayoutView.Mode, resolution: Int) {

        // Expects a library image customization or null; a customization of another type makes
        // this cast throw.
        this.customization = customization as LibraryImage.Customization?

        val url = this.customization?.image

        binding.apply {

            targetView.isEnabled = mode.isEditable

            // With no image path the enabled state has still been applied, but nothing is loaded
            // and the previous image stays.
            url ?: return@apply
            targetView.loadImage(url, this@LibraryImageView.customization?.state, rotate = false)
        }
    }

    private val binding = run {

        val rootView = LayoutInflater.from(context).inflate(R.layout.view_library_image, null, false)
            ?: throw NullPointerException("rootView")

        DragTargetsBinding(
            rootView as DragTargetView,
            rootView
        )
    }

    override fun setScale(scale: Double) {
        // No need to set scale
    }
}
