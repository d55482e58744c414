/*
 * Shows a bottom sheet where the user picks one layout from a grid and sends it back to the caller
 * through the fragment result API. Callers build it with newInstance, which packs the layouts,
 * size, selected id and layout type into the arguments. The lazy properties read these back on
 * first use, once the view is being set up. When an item is tapped, the adapter callback puts the
 * chosen layout into a bundle posted under RESULT and dismisses the sheet. The caller's listener
 * then unpacks that bundle with getLayoutResult.
 */
package io.valribex.android.app.ixritra

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.valribex.android.R
import io.valribex.android.app.iguane.edition.LayoutsAdapter
import io.valribex.android.app.iguane.models.Layout
import io.valribex.android.app.iguane.models.Size

class LayoutsSelectionBottomFragment : BottomSheetDialogFragment() {

    /**
     * Read lazily so the arguments are only touched after the fragment has them. requireArguments
     * throws if the fragment was built without newInstance.
     */
    private val selectedLayoutId : Int by lazy {
        requireArguments().getInt(SELECTED_LAYOUT_ID_ARG)
    }

    private val layouts: ArrayList<Layout> by lazy {
        // The !! makes a missing list fail on first access instead of showing an empty grid.
        requireArguments().getParcelableArrayList(LAYOUTS_ARG)!!
    }

    private val size: Size by lazy {
        requireArguments().getParcelable<Size>(SIZE_ARG)!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bottom_layouts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle()

        // At most three columns, fewer when there are fewer layouts
        requireView().findViewById<RecyclerView>(R.id.layouts_list).layoutManager =
            GridLayoutManager(requireContext(), if (layouts.size < 3) layouts.size else 3)

        val adapter = LayoutsAdapter(
            R.layout.item_big_layout,
            selectedLayoutId,
            size
        ) {
            // Runs on a tap, with the tapped layout as it. The key used here must match the key
            // that getLayoutResult reads.
            val result = Bundle().apply {
                putParcelable(LAYOUT_RESULT, it)
            }
            setFragmentResult(RESULT, result)
            dismiss()
        }
        adapter.submitList(layouts)
        requireView().findViewById<RecyclerView>(R.id.layouts_list).adapter = adapter
    }

    private fun setTitle() {
        // Turns the stored string back into a label by comparing it with each type's value, which
        // newInstance wrote from type.value.
        val type = when (requireArguments().getString(TYPE_ARG)) {
            Layout.Type.FRONT_COVER.value -> getString(R.string.front_cover)
            Layout.Type.BACK_COVER.value -> getString(R.string.back_cover)
            Layout.Type.PAGE.value -> getString(R.string.page)
            else -> null
        }
        requireView().findViewById<TextView>(R.id.title).text =
            "${getString(R.string.layouts)} - $type"
    }

    companion object {

        private const val LAYOUTS_ARG = "layouts:arg"
        private const val SIZE_ARG = "size:arg"
        private const val SELECTED_LAYOUT_ID_ARG = "selected:layout:id:arg"
        private const val TYPE_ARG = "type:arg"
        private const val LAYOUT_RESULT = "layout:result"

        const val RESULT = "layoutSelection:result"

        /**
         * Called by the result listener on the bundle it receives. It throws if that bundle holds
         * no layout.
         */
        fun getLayoutResult(args: Bundle) : Layout {
            return args.getParcelable(LAYOUT_RESULT)!!
        }

        fun newInstance(layouts: List<Layout>, size: Size, selectedLayoutId : Int, type: Layout.Type) =
            LayoutsSelectionBottomFragment().apply {
                arguments = Bundle().apply {
                    // Copied into an ArrayList because putParcelableArrayList requires that type
                    // rather than a plain List.
                    putParcelableArrayList(LAYOUTS_ARG, ArrayList(layouts))
                    putParcelable(SIZE_ARG, size)
                    putInt(SELECTED_LAYOUT_ID_ARG, selectedLayoutId)
                    putString(TYPE_ARG, type.value)
                }
            }
    }
}
