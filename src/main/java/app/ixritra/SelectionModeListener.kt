package app.ixritra

import android.widget.CompoundButton
import io.valribex.android.app.ixritra.selection.PhotosSelectionActivity

/** The toggle switches between the whole gallery and the selected photos only. */
class SelectionModeListener(private val activity: PhotosSelectionActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        activity.viewModel.publishPhotoItems()
    }
}
