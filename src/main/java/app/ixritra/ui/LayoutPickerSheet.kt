/*
 * Shows a bottom sheet with a grid of layouts for one page type and reports the tapped layout back
 * as a fragment result. Its inputs are the selected id, the layout list, the size and a type
 * string, all read lazily from the arguments bundle on first use, so the bundle must be set before
 * the view is created. onViewCreated builds the title from the type and sizes the grid. It then
 * hands the adapter a callback that sends the picked Layout under "layoutSelection:result" and
 * then dismisses the sheet.
 */
package app.ixritra.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.creation.editor.LayoutAdapter2
import binding.ScrollRecyclerBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import viewbinding.viewBinding
import io.valribex.android.R
import io.valribex.android.app.iguane.models.Layout
import io.valribex.android.app.iguane.models.Size
import results.FragmentResultSender

class LayoutPickerSheet() : BottomSheetDialogFragment() {

    companion object

    private val selectedLayoutId by lazy {
        requireArguments().getInt("selected:layout:id:arg")
    }

    private val layouts by lazy {
        // The !! makes a missing list argument fail the first time the list is read.
        requireArguments().getParcelableArrayList<Layout>("layouts:arg")!!
    }

    private val size by lazy {
        requireArguments().getParcelable<Size>("size:arg")!!
    }

    private val binding by viewBinding(ScrollRecyclerBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_bottom_layouts, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val type = requireArguments().getString("type:arg")
        val title = when (type) {
            Layout.Type.FRONT_COVER.value -> getString(R.string.front_cover)
            Layout.Type.BACK_COVER.value -> getString(R.string.back_cover)
            Layout.Type.PAGE.value -> getString(R.string.page)
            else -> null
        }
        binding.textView.text = "${getString(R.string.layouts)} - $title"
        // The column count is the list size capped at three: two layouts give two columns, seven
        // layouts give three.
        binding.recyclerView.layoutManager = GridLayoutManager(
            requireContext(),
            if (layouts.size < 3) layouts.size else 3
        )
        // The result is sent before dismiss(), while this sheet is still attached to its fragment
        // manager.
        binding.recyclerView.adapter = LayoutAdapter2(size) {
            Bundle().apply {
                putParcelable("layout:result", it)
                FragmentResultSender.send(this, this@LayoutPickerSheet, "layoutSelection:result")
            }
            dismiss()
        }.apply {
            selectedId = selectedLayoutId
            submitList(layouts)
        }
    }
}
