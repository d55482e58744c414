/*
 * Shows a bottom sheet of themes, each previewed at a given size with a given set of photos, and
 * passes the tapped theme to the target fragment before closing itself. newInstance packs the
 * themes, size and photos into the arguments bundle, and lazy properties unpack them once the view
 * is created. The target fragment must implement OnThemeSelectedListener, because it is cast to
 * that type when a theme is picked.
 */
package io.valribex.android.app.iguane.edition

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.valribex.android.R
import io.valribex.android.app.adapter.QuickBrowseThemesAdapter
import io.valribex.android.app.data.cardgeneration.ViewPhotoObject
import io.valribex.android.app.data.themes.Theme
import io.valribex.android.app.iguane.OnThemeSelectedListener
import io.valribex.android.app.iguane.models.Size
import kotlinx.android.synthetic.main.fragment_bottom_themes.view.*

class QuickThemesBrowsingBottomFragment: BottomSheetDialogFragment() {
    companion object {
        /**
         * Argument keys written by newInstance and read back by the lazy properties below.
         */
        private const val THEMES_ARG = "themes:arg"
        private const val SIZE_ARG = "size:arg"
        private const val PHOTOS_ARG = "photos:arg"

        fun newInstance(
            themes: List<Theme>,
            size: Size,
            photos: SparseArray<ViewPhotoObject>
        ): QuickThemesBrowsingBottomFragment {
            return QuickThemesBrowsingBottomFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(THEMES_ARG, ArrayList(themes))
                    putParcelable(SIZE_ARG, size)
                    putSparseParcelableArray(PHOTOS_ARG, photos)
                }
            }
        }
    }

    // Unlike size and photos, the theme list is not asserted non-null and reaches submitList as
    // read.
    private val themes by lazy { requireArguments().getParcelableArrayList<Theme>(THEMES_ARG) }
    private val size by lazy { requireArguments().getParcelable<Size>(SIZE_ARG)!! }
    private val photos by lazy { requireArguments().getSparseParcelableArray<ViewPhotoObject>(PHOTOS_ARG)!! }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bottom_themes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().themes_list.adapter = QuickBrowseThemesAdapter(size, true) { theme ->
            (targetFragment as OnThemeSelectedListener).onThemeSelected(theme)
            dismiss()
        }.also {
            // The photos are set on the adapter before the theme list is submitted.
            it.setPhotos(photos)
            it.submitList(themes)
        }
    }
}
