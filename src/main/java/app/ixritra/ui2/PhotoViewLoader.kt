/*
 * After saving the draft, counts how often each photo is used by uploadable customizations on all
 * sides, then publishes one view item per draft photo with its count.
 */
package app.ixritra.ui2

import editor.IxritraViewModel
import io.valribex.android.app.iguane.models.UploadableCustomization
import io.valribex.android.app.ixritra.selection.model.PhotoViewItem

class PhotoViewLoader(
    private val viewModel: IxritraViewModel,
) {
    suspend fun load() {
        val layouts = viewModel.saveDraft()

        // getValue throws if a side's layout id is missing from the saved layouts.
        val usageCount =
            viewModel.ixritra.sides.asSequence()
                .flatMap { c -> c.parseCustomizations(layouts.getValue(c.layoutId)).values.asSequence() }
                .filterIsInstance<UploadableCustomization>()
                .map { it.image }
                .groupingBy { it }
                .eachCount()

        // A photo that no side uses has no entry, so its item gets a null count.
        viewModel.selectedPhotos.value = viewModel.ixritra.photos.map { PhotoViewItem(it, usageCount[it]) }
    }
}
