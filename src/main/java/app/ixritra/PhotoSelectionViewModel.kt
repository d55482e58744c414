/*
 * Keeps the photo list and the current selection. `toggleSelection` updates the selection, and
 * `publishPhotoItems` then pushes display items to LiveData and stores the selection in the
 * SavedStateHandle. All three lateinit fields must be assigned before either method is called.
 */
package app.ixritra

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import io.valribex.android.app.ixritra.model.Quantity
import io.valribex.android.app.ixritra.selection.model.PhotoViewItem

class PhotoSelectionViewModel(application: Application, val savedState: SavedStateHandle) : AndroidViewModel(application) {
    lateinit var photos: MutableList<String>
    lateinit var selectedPhotos: MutableSet<String>
    lateinit var photosQuantity: Quantity

    val photoItems = MutableLiveData<List<PhotoViewItem>>()

    fun publishPhotoItems() {
        // Selected photos carry their 1-based selection order, unselected ones carry null
        photoItems.value = photos.map { photo ->
            PhotoViewItem(photo, selectedPhotos.indexOf(photo).takeIf { it != -1 }?.let { it + 1 })
        }

        val items = arrayListOf<String>()
        items.addAll(selectedPhotos)

        // The selection is saved as an ArrayList copy under this key.
        savedState.set("selected:photos:state", items)
    }

    fun toggleSelection(photoViewItem: PhotoViewItem) {
        // `add` returns false for an already selected photo, so a second toggle deselects it.
        if (!selectedPhotos.add(photoViewItem.uri)) {
            selectedPhotos.remove(photoViewItem.uri)
        } else {
            // Once the limit is exceeded, the earliest selection is dropped
            if (selectedPhotos.size > photosQuantity.max) {
                selectedPhotos.remove(selectedPhotos.first())
            }
        }

        publishPhotoItems()
    }

}
