package app.creation.editor

import android.view.View
import io.valribex.android.app.iguane.models.Layout

/**
 * The side's layouts, in their order: they fill the layouts list, and the photos button shows when
 * one of them holds library images.
 */
internal class PhotosButtonUpdater(private val fragment: SideEditionFragment) : (List<Layout>) -> Unit {
    override fun invoke(layouts: List<Layout>) {
        fragment.adapter.submitList(layouts)
        fragment.binding.photosPickerButton.visibility =
            if (layouts.any { (it.libraryImagesCount ?: 0) > 0 }) View.VISIBLE else View.GONE
    }
}
