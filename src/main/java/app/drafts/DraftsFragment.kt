/*
 * Lists the drafts with state from the activity-scoped DraftsViewModel: loading shows the loading
 * state, success shows either the empty view or the list, and an error leaves the screen as it
 * was. As the adapter's DraftActionListener it opens the creation screen matching the draft type,
 * or shows a confirmation dialog whose positive button hands deletion back to the view model
 * through DeleteConfirmListener.
 */
package app.drafts

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AlertDialog
import app.ui.common.Result2
import app.ui.state.showContent
import app.ui.state.showEmpty
import app.ui.state.showLoading
import app.ui.state.withEmptyView
import views.ViewFinder
import viewbinding.viewBinding
import binding.MultiStateListBinding
import com.kennyc.view.MultiStateView
import io.valribex.android.R
import io.valribex.android.app.creation.CardCreationActivity
import io.valribex.android.app.creation.model.Card
import io.valribex.android.app.drafts.model.Draft
import io.valribex.android.app.ixritra.IxritraCreationActivity
import io.valribex.android.app.ixritra.model.Ixritra

class DraftsFragment : Fragment(R.layout.fragment_drafts), DraftsAdapter.DraftActionListener {

    /**
     * Binding of the drafts list shown inside a [MultiStateView]
     *
     */
    private val binding by viewBinding(FragmentDraftsBinder)

    /**
     * Binding of the empty view of the [MultiStateView],
     * shown when there are no drafts
     *
     */
    private val emptyBinding get() = binding.stateView.withEmptyView(EmptyStateBinder)

    /**
     * Scoped to the activity, so the same view model instance is shared with other fragments of
     * that activity and outlives this fragment's view.
     */
    val viewModel: DraftsViewModel by activityViewModels()

    /**
     * Created once per fragment instance and reattached to each new RecyclerView.
     */
    private val adapter by lazy { DraftsAdapter(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LinearLayoutManager(requireContext()).run {
            binding.list.layoutManager = this
            // The divider follows the layout manager's orientation, vertical by default.
            binding.list.addItemDecoration(DividerItemDecoration(requireContext(), orientation))
            binding.list.adapter = adapter
        }
        // Observed with the view lifecycle owner so updates stop when the view is destroyed, even
        // though the fragment may live on.
        viewModel.uiState.asLiveData().observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result2.Loading -> binding.stateView.showLoading()
                is Result2.Error -> Unit
                is Result2.Success -> {
                    // An empty list switches the state view to the empty layout whose button leads
                    // to offers.
                    if (result.data.isEmpty()) {
                        binding.stateView.showEmpty()
                    } else {
                        binding.stateView.showContent()
                    }
                    // Submitted even when empty, so rows from an earlier list are cleared.
                    adapter.submitList(result.data)
                }
            }
        }
        // Each access to emptyBinding binds the empty view again through withEmptyView.
        emptyBinding.button.setOnClickListener(ActionClickListener(ActionClickListener.OFFERS, this))
    }

    /**
     * Drafts that are neither Card nor Ixritra are ignored.
     */
    override fun openDraft(draft: Draft) {
        if (draft is Card) {
            val intent = Intent(requireContext(), CardCreationActivity::class.java)
            // Both draft types use the same extra key, holding only the id.
            intent.putExtra("extra:draft:id", draft.id)
            startActivity(intent)
        } else if (draft is Ixritra) {
            val intent = Intent(requireContext(), IxritraCreationActivity::class.java)
            intent.putExtra("extra:draft:id", draft.id)
            startActivity(intent)
        }
    }

    override fun deleteDraft(draft: Draft) {
        // Theme 0 makes the dialog use the theme of the context.
        AlertDialog.Builder(requireContext(), 0).run {
            setTitle(R.string.peacock_drafts_button_delete)
            setMessage(R.string.draft_deletion)
            setPositiveButton(R.string.delete, DeleteConfirmListener(this@DraftsFragment, draft))
            // A null listener on the negative button only dismisses the dialog.
            setNegativeButton(R.string.cancel, null)
            show()
        }
    }

    /**
     * Builds the list binding from the fragment root, which must be the MultiStateView itself; it
     * is passed twice, as root and as stateView, and a missing drafts_list throws with its
     * resource name.
     */
    private object FragmentDraftsBinder : (View) -> MultiStateListBinding {

        override fun invoke(view: View): MultiStateListBinding {
            val draftsList = ViewFinder.findView(R.id.drafts_list, view) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.drafts_list)))
            val stateView = view as MultiStateView
            return MultiStateListBinding(stateView, draftsList, stateView)
        }
    }
}
