/*
 * Holds the photo-picker state: the photo paths on show and the set of chosen paths, whose
 * insertion order gives each photo its selection number. init must run first, since it fills the
 * lateinit fields from saved state or launch extras. togglePhoto and addPhotos then change the set
 * and republish the list through photos. Each republish writes the selection into SavedStateHandle
 * so it survives process death.
 */
package io.valribex.android.app.ixritra.selection

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import io.valribex.android.app.ixritra.Quantity
import io.valribex.android.app.ixritra.autofill.IxritraCreationInputData
import io.valribex.android.app.utils.FileUtils

class SelectPhotosViewModel(
        application: Application,
        private val state: SavedStateHandle
) : AndroidViewModel(application) {

    private val _photos = MutableLiveData<List<PhotoViewItem>>()
    val photos: LiveData<List<PhotoViewItem>> = _photos

    private lateinit var photoPaths: MutableList<String>
    private lateinit var selectedPhotoSet: MutableSet<String>
    val selectedPhotos: ArrayList<String>
        get() = ArrayList(selectedPhotoSet)

    lateinit var photosQuantity: Quantity
        private set

    fun init(extras: Bundle) {
        // Saved state wins over extras so a restored view model keeps the user's picks; explicit
        // photos win over those in the input data.
        selectedPhotoSet = when {
            state.contains(SELECTED_PHOTOS_STATE) -> {
                state.get<ArrayList<String>>(SELECTED_PHOTOS_STATE)!!.toMutableSet()
            }
            extras.containsKey("extra:photos") -> {
                extras.getStringArrayList("extra:photos")!!.toMutableSet()
            }
            extras.containsKey("IxritraCreationInputData:ARG") -> {
                extras.getParcelable<IxritraCreationInputData>("IxritraCreationInputData:ARG")!!.photos.toMutableSet()
            }
            else -> {
                mutableSetOf()
            }
        }
        photoPaths = FileUtils.getFilePaths(getApplication<Application>().applicationContext).toMutableList()
        // Selected photos missing from the device scan go to the front so they stay visible.
        photoPaths.addAll(0, selectedPhotoSet.filter { !photoPaths.contains(it) })
        // The alert flag starts true only when nothing was preselected.
        state.set(SHOULD_SHOW_SELECTED_ALERT, selectedPhotoSet.isEmpty())
        photosQuantity = if (extras.containsKey("IxritraCreationInputData:ARG")) {
            val format = extras.getParcelable<IxritraCreationInputData>("IxritraCreationInputData:ARG")?.format!!
            // Example: a page quantity of 2..4 gives 5..27 photos.
            Quantity(format.page.quantity.min + 3, format.page.quantity.max * MAX_PHOTOS_PER_LAYOUT + 3)
        } else {
            Quantity(0, 500)
        }
        submitPhotos()
    }

    fun togglePhoto(photoViewItem: PhotoViewItem) {
        // add returns false when the photo is already present, so a second toggle removes it;
        // selecting it again moves it to the end of the order.
        if (!selectedPhotoSet.add(photoViewItem.uri)) {
            selectedPhotoSet.remove(photoViewItem.uri)
        }
        submitPhotos()
    }

    private fun submitPhotos() {
        _photos.value = photoPaths.map {
            PhotoViewItem(
                    it,
                    selectedPhotoSet.indexOf(it).let { index -> if (index == -1) null else index }?.plus(1)
            )
        }
        savePhotos()
    }

    private fun savePhotos() {
        state.set(SELECTED_PHOTOS_STATE, ArrayList(selectedPhotoSet))
    }

    fun addPhotos(photos: List<String>) {
        photoPaths.addAll(0, photos.filter { !photoPaths.contains(it) })
        selectedPhotoSet.addAll(photos)
        submitPhotos()
    }

    fun shouldShowSelectedAlert(): Boolean {
        // A missing flag counts as true; the alert shows once enough photos are picked, until
        // setShouldShowAlert clears it.
        if (state.get<Boolean>(SHOULD_SHOW_SELECTED_ALERT) != false) {
            if (selectedPhotoSet.size >= photosQuantity.min) {
                return true
            }
        }
        return false
    }

    fun setShouldShowAlert() {
        state.set(SHOULD_SHOW_SELECTED_ALERT, false)
    }

    companion object {
        private const val SHOULD_SHOW_SELECTED_ALERT = "should:show:selected:alert"
        private const val SELECTED_PHOTOS_STATE = "selected:photos:state"
        private const val MAX_PHOTOS_PER_LAYOUT = 6
    }
}
