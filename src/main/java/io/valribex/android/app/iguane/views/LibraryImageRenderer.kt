/*
 * Shows a library image slot as an inflated drag target that accepts dropped pictures and drags
 * from other slots. Each drop is reported through onCustomizationSet instead of changing the view
 * directly. The target shows the picture only when a later applyCustomization call passes it back
 * in.
 */
package io.valribex.android.app.iguane.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import io.valribex.android.R
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.iguane.models.Image
import io.valribex.android.app.iguane.models.LibraryImage
import io.valribex.android.app.widgets.DragTargetView

class LibraryImageRenderer(
    override val component: Image,
    context: Context,
    private val onCustomizationSet: (key: String, customization: LibraryImage.Customization?, imageIndex: Int?) -> Unit
) : ComponentRenderer<View>(context) {

    /**
     * Last customization applied, kept so a drag arriving here can pass this slot's current image
     * back.
     */
    private var customization: LibraryImage.Customization? = null

    override fun makeView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.view_library_image, null)
        // Points-to-pixel factor
        view.findViewById<DragTargetView>(R.id.drag_target).targetSize = component.size.withRatio(4.166106706087891)
        // A dropped picture is reported under this component's key, with the picture's state and
        // no image index.
        view.findViewById<DragTargetView>(R.id.drag_target).onPictureReceived = { path, state ->
            onCustomizationSet(component.key, LibraryImage.Customization(image = path, state = state), null)
        }
        // Reported under the dragged source's key and index. It carries this slot's image with a
        // null state, or null when this slot has no customization, so the source takes this slot's
        // image.
        view.findViewById<DragTargetView>(R.id.drag_target).onDragReceived = { state ->
            onCustomizationSet(state.componentKey, customization?.let { LibraryImage.Customization(image = it.image, state = null) }, state.index)
        }
        return view
    }

    override fun updateForRatio(ratio: Double) {
    }

    override fun applyCustomization(
        baseCustomization: BaseCustomization?,
        environment: Environment,
        ratio: Double,
        mode: LayoutView.Mode,
        index: Int
    ) {
        // An unchecked cast: a non-null customization of another type throws ClassCastException.
        customization = baseCustomization as LibraryImage.Customization?
        val image = customization?.image
        // Cleared first so a null image leaves the target empty instead of showing the previous
        // picture.
        view.findViewById<DragTargetView>(R.id.drag_target).clear()
        image?.let {
            view.findViewById<DragTargetView>(R.id.drag_target)
                .updatePhoto(it, customization?.state)
        }
        // Drops and drags are accepted only in editable modes.
        view.findViewById<DragTargetView>(R.id.drag_target).isEnabled = mode.isEditable
    }
}
