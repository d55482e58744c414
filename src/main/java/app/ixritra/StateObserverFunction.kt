package app.ixritra

import androidx.lifecycle.Observer
import io.valribex.android.app.ixritra.selection.PhotosSelectionActivity
import io.valribex.android.app.ixritra.selection.model.PhotoViewItem

/** Shows the items (only the selected ones while the toggle is on); Next needs the minimum count. */
class StateObserverFunction(private val activity: PhotosSelectionActivity) : Observer<List<PhotoViewItem>> {
    override fun onChanged(items: List<PhotoViewItem>) {
        val binding = activity.binding
        activity.adapter.submitList(if (binding.grid.isChecked) items.filter { it.index != null } else items)
        binding.next.isEnabled = activity.viewModel.selectedPhotos.size >= activity.viewModel.photosQuantity.min
    }
}
