package app.creation.editor

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.checkout.PhotoReplacer
import app.ixritra.ui.PictureEditionDialog
import app.ixritra.ui.PictureEditionDialog.Companion.showWithResult
import io.valribex.android.app.creation.model.TargetState
import io.valribex.android.app.data.cardgeneration.model.ViewPhotoObject
import io.valribex.android.app.data.themes.model.CardThemeLayout
import io.valribex.android.app.widgets.ThemeView
import kotlinx.coroutines.launch

/**
 * Handles [ThemeView.ZoneListener] events: a tapped zone opens the photo editor when it holds a
 * photo, otherwise it becomes the picker's target; a dropped photo replaces the zone's photo and
 * finishes once every zone has one.
 */
internal class ThemeZoneListener(private val fragment: ThemeImageEditionFragment) :
    ThemeView.ZoneListener {

    override fun onZoneClick(index: Int, zone: CardThemeLayout.Zone) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val customization = fragment.creationViewModel.getThemeImageCustomization()
            val photos = customization?.photos
            // An index past the end of the list resolves to no photo. Null entries mean an
            // empty zone.
            val photo = photos?.getOrNull(index)
            if (photo != null) {
                val dialog = PictureEditionDialog.create(
                    zone.size, photo.uri, photo.state,
                    zone.angle,
                    fragment.creationViewModel.draftPostcard.isRotated
                )
                // The edited state is paired with the zone's existing photo URI.
                dialog.showWithResult(fragment, null) { imageState ->
                    val replacement = ViewPhotoObject(photo.uri, imageState)
                    // The replacement runs in the view model's scope, so it is not tied to the
                    // dialog or view lifecycle.
                    fragment.creationViewModel.viewModelScope.launch {
                        PhotoReplacer(fragment.creationViewModel, index, replacement)()
                    }
                }
            } else {
                // An empty zone becomes the picker's target on the current side.
                fragment.onTargetChanged(TargetState(index, fragment.sideIndex))
            }
        }
    }

    override fun onPhotoDrop(index: Int, photoObject: ViewPhotoObject) {
        fragment.creationViewModel.viewModelScope.launch {
            PhotoReplacer(fragment.creationViewModel, index, photoObject)()
        }
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // A drop assumes a customization already exists.
            val customization = fragment.creationViewModel.getThemeImageCustomization()!!
            val photos = customization.photos
            // Finishing requires a photo list with no null entries.
            if (photos != null && photos.all { it != null }) fragment.onFinish()
        }
    }
}
