/*
 * Reacts to the photo picker sheet. A picked photo becomes the image customization of the slot in
 * fragment.helper, and closing the sheet starts the photo selection activity with the uris of the
 * currently selected photos.
 */
package app.ixritra.ui2

import android.content.Intent
import io.valribex.android.app.iguane.models.LibraryImage
import io.valribex.android.app.ixritra.selection.PhotosSelectionActivity
import io.valribex.android.app.ui.PhotosPickerBottomView
import java.util.ArrayList

class PhotoPickerListener(private val fragment: IxritraPagesFragment) :
    PhotosPickerBottomView.PhotosPickerListener {
    override fun onPhotoSelected(uri: String) {
        // With no pending slot the picked photo is ignored.
        fragment.helper?.let {
            // The new customization holds only the uri; its other two fields are null.
            fragment.ixritraViewModel.setCustomization(
                it.position,
                it.key,
                LibraryImage.Customization(uri, null, null),
            )
        }
    }

    override fun onClosed() {
        fragment.startActivityForResult(
            Intent(
                fragment.requireContext(),
                PhotosSelectionActivity::class.java
            ).putStringArrayListExtra(
                "extra:photos",
                ArrayList(fragment.ixritraViewModel.selectedPhotos.value!!.map { it.uri })
            ),
            12850
        )
    }
}
