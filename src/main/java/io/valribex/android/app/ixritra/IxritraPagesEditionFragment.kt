/*
 * Shows the creation view model's pages in a four-column grid for reordering. newInstance packs
 * the Size into the arguments, which are read lazily after the fragment exists. onViewCreated
 * builds an IxritraPagesOrderAdapter whose drop callback forwards moves to the activity-scoped
 * CreateIxritraViewModel. Each emission of onlyPages is submitted to the adapter, so the order
 * shown follows the view model.
 */
package io.valribex.android.app.ixritra

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager

import io.valribex.android.R
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.ixritra.creation.CreateIxritraViewModel

import kotlinx.android.synthetic.main.fragment_ixritra_pages_edition.*

class IxritraPagesEditionFragment: Fragment(R.layout.fragment_ixritra_pages_edition) {

	companion object {
		private const val SIZE_ARG = "size:arg"

		fun newInstance(size: Size): IxritraPagesEditionFragment {
			return IxritraPagesEditionFragment().apply {
				arguments = Bundle().apply {
					putParcelable(SIZE_ARG, size)
				}
			}
		}
	}

	// The non-null assertion throws if the fragment was built without newInstance.
	private val size: Size by lazy { requireArguments().getParcelable(SIZE_ARG)!! }
	private val viewModel by activityViewModels<CreateIxritraViewModel>()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setUpPages()
	}

	private fun setUpPages() {
		val adapter = IxritraPagesOrderAdapter(size) { fromPosition, toPosition ->
			viewModel.changePageOrder(fromPosition, toPosition)
		}
		pages_list.adapter = adapter
		pages_list.layoutManager = GridLayoutManager(requireContext(), 4)
		viewModel.onlyPages.observe(viewLifecycleOwner) { pages ->
			adapter.submitList(pages)
		}
	}
}
