/*
 * Routes component actions from the pages adapter to the fragment and its view model. A press
 * tries to open an editor in a coroutine; if none opens for a library image, the target slot is
 * kept in fragment.helper and the photo picker is shown, which PhotoPickerListener later fills. An
 * image customization that has a state starts a drag carrying the image, and string customizations
 * go straight to the view model.
 */
package app.ixritra.ui2

import android.content.ClipData
import android.os.Build
import android.view.View
import androidx.lifecycle.lifecycleScope
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.Component
import io.valribex.android.app.iguane.models.LibraryImage
import io.valribex.android.app.ixritra.model.DragAndDropState
import kotlinx.coroutines.launch

// The pages adapter calls it as CardView.ComponentListener, which stays out of the build with CardView.
class ComponentActionsListener(private val fragment: IxritraPagesFragment) {
    fun onComponentPressed(position: Int, component: Component, view: View) {
        // lifecycleScope cancels this coroutine once the fragment's lifecycle is destroyed, so the
        // suspending editor call never outlives the fragment.
        fragment.lifecycleScope.launch {
            val editorOpened = fragment.componentDelegateHelper.openEditor(
                component,
                position,
                fragment.ixritraViewModel.getCardCustomizations(position),
            )
            // The picker fallback runs only when no editor opened, and only for library images;
            // any other component type does nothing here.
            if (!editorOpened && component is LibraryImage) {
                // This slot stays pending until replaced, so the next photo picked in the sheet
                // goes to this position and key.
                fragment.helper = PendingImageSlot(position, component.key)
                fragment.binding.photosPickerBottomView.show()
            }
        }
    }

    fun onCustomizationSet(
        position: Int,
        component: Component,
        view: View,
        customization: BaseCustomization?,
    ) {
        // A null customization or a null state skips the drag entirely.
        if (component is LibraryImage
            && (customization as LibraryImage.Customization?)?.state != null)
        {
            // The image value travels as a single plain-text clip item labelled "photo".
            val clipData = ClipData(
                "photo",
                arrayOf("text/plain"),
                ClipData.Item((customization as LibraryImage.Customization).image)
            )
            val dragShadowBuilder = View.DragShadowBuilder(view)
            // The local state is visible only to drop targets in the same activity, letting them
            // identify the source position and key.
            val localState = DragAndDropState(position, component.key)

            // startDragAndDrop needs API 24; older devices use the deprecated startDrag with the
            // same arguments and no flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                view.startDragAndDrop(clipData, dragShadowBuilder, localState, 0)
            } else {
                @Suppress("DEPRECATION")
                view.startDrag(clipData, dragShadowBuilder, localState, 0)
            }
        }
    }

    fun onStringCustomizationSet(
        position: Int,
        componentKey: String,
        customization: BaseCustomization?,
    ) {
        fragment.ixritraViewModel.setCustomization(position, componentKey, customization)
    }

}
