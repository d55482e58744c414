/*
 * Shows the user's drafts in a list and routes taps on them. onViewCreated first wires the
 * RecyclerView to a lazily created DraftsAdapter. It then observes the drafts LiveData, switching
 * the MultiStateView between loading, empty and content and submitting each successful list.
 * Deleting asks for confirmation before calling the shared view model, and continuing opens the
 * creation screen that matches the draft's concrete type.
 */
package io.valribex.android.app.drafts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.kennyc.view.MultiStateView
import io.valribex.android.R
import io.valribex.android.app.core.Resource
import io.valribex.android.app.creation.CreateCardActivity
import io.valribex.android.app.creation.model.Card
import io.valribex.android.app.home.BottomNavigationListener
import io.valribex.android.app.ixritra.Ixritra
import io.valribex.android.app.ixritra.IxritraCreationActivity
import io.valribex.android.app.utils.extensions.setContent
import io.valribex.android.app.utils.extensions.setEmpty
import io.valribex.android.app.utils.extensions.setLoading

class DraftsFragment : Fragment(),
    DraftsAdapter.DraftListener {

    /**
     * Scoped to the host activity, so other fragments of that activity get the same instance.
     */
    private val viewModel: DraftsViewModel by activityViewModels()
    /**
     * Created once per fragment and reused if the view is recreated; the fragment itself receives
     * delete and continue taps.
     */
    private val draftsAdapter: DraftsAdapter by lazy { DraftsAdapter(this) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_drafts, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpList()
        observeDrafts()
        // The host activity must implement BottomNavigationListener, or this cast throws on tap.
        getView()!!.findViewById<Button>(R.id.empty_button).setOnClickListener {
            (requireActivity() as BottomNavigationListener).navigateTo(0)
        }
    }

    private fun setUpList() {
        val layoutManager = LinearLayoutManager(requireContext())
        getView()!!.findViewById<RecyclerView>(R.id.drafts_list).let {
            it.layoutManager = layoutManager
            it.addItemDecoration(
                DividerItemDecoration(requireContext(), layoutManager.orientation)
            )
            it.adapter = draftsAdapter
        }
    }

    private fun observeDrafts() {
        // Tied to the view lifecycle, so updates stop once the view is destroyed and getView()!!
        // below is not reached without a view.
        viewModel.getDrafts().observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Loading -> getView()!!.findViewById<MultiStateView>(R.id.state_view)
                    .setLoading()
                is Resource.Success -> {
                    if (it.data.isEmpty()) {
                        getView()!!.findViewById<MultiStateView>(R.id.state_view).setEmpty()
                    } else {
                        getView()!!.findViewById<MultiStateView>(R.id.state_view).setContent()
                    }

                    // Submitted even when empty, so rows from an earlier list are cleared.
                    draftsAdapter.submitList(it.data)
                }
                is Resource.Error -> {
                }
            }
        }
    }

    override fun deleteDraft(draft: Draft) {
        // Nothing is deleted unless the positive button is pressed; cancel only dismisses the
        // dialog.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.peacock_drafts_button_delete)
            .setMessage(R.string.draft_deletion)
            .setPositiveButton(R.string.delete) { _, _ ->
                viewModel.deleteDraft(draft)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()

    }

    override fun continueDraft(draft: Draft) {
        // A draft that is neither a Card nor a Ixritra is ignored.
        when (draft) {
            is Card -> {
                requireContext().let {
                    startActivity(CreateCardActivity.newIntent(it, draft.id))
                }
            }
            is Ixritra -> {
                requireContext().let {
                    startActivity(IxritraCreationActivity.newIntent(it, draft.id))
                }
            }
        }
    }

    companion object {
        /**
         * Takes no arguments, so the fragment needs nothing from a Bundle.
         */
        fun newInstance() = DraftsFragment()
    }
}
