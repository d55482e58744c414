/*
 * Shows the ixritra's visible pages in a four-column grid and turns each move reported by the
 * adapter into a reorder of the view model's page list, followed by a page update and a draft
 * save.
 */
package app.ixritra.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import editor.IxritraViewModel
import io.valribex.android.R
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.databinding.FragmentIxritraPagesEditionBinding
import viewbinding.viewBinding

/**
 * Hosts the page reorder grid; every move edits the shared ixritra in place and saves a draft.
 */
internal class IxritraPagesFragment : Fragment(R.layout.fragment_ixritra_pages_edition) {
    /**
     * Read lazily from the fragment arguments, so a missing or null "size:arg" throws only on
     * first use.
     */
    private val size by lazy { requireArguments().getParcelable<Size>("size:arg")!! }
    private val binding by viewBinding(FragmentIxritraPagesEditionBinding::bind)
    private val viewModel: IxritraViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter =
            PageAdapter(size) { from, to ->
                viewModel.ixritra.pages.add(to, viewModel.ixritra.pages.removeAt(from))
                viewModel.updatePages(false)
                viewModel.handleNewDraft()
            }
        binding.pagesList.adapter = adapter
        binding.pagesList.layoutManager = GridLayoutManager(requireContext(), 4)
        viewModel.visiblePages.observe(viewLifecycleOwner) {
            // The grid shows only what visiblePages emits, so a move shows up once the view model
            // publishes the updated pages.
            adapter.submitList(it)
        }
    }

    companion object
}
