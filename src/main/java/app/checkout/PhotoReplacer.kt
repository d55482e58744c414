/*
 * Replaces the photo at one index in the current theme customization and applies the result with
 * the image cleared, all while holding themeImageLock.
 */
package app.checkout

import io.valribex.android.app.creation.CreateCardViewModel
import io.valribex.android.app.data.cardgeneration.model.ViewPhotoObject
import kotlinx.coroutines.sync.withLock

internal class PhotoReplacer(
    private val viewModel: CreateCardViewModel,
    private val index: Int,
    private val photo: ViewPhotoObject
) {
    suspend operator fun invoke() = viewModel.themeImageLock.withLock {
        viewModel.getThemeImageCustomization()!!.run {
            val newPhotos = photos!!.toMutableList()
            newPhotos[index] = photo
            // join keeps the lock held until the apply job ends, and an index outside the list
            // throws IndexOutOfBoundsException.
            viewModel.applyThemeImage(copy(image = null, photos = newPhotos)).join()
        }
    }
}
