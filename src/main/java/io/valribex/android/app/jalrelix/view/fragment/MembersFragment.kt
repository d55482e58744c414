/*
 * Shows the members of a selected space and lets the user share an invitation text, leave, or
 * delete a member after confirming in a bottom sheet. Fragment arguments seed MembersViewModel
 * once in onCreate. Button clicks write a MembersDialogEvent into viewModel.dialogEvents, and
 * onDialogEvent then starts the view-model work in viewModelScope. Observers pass the member list
 * to the adapter and hand load and error states to the two observer classes. On destroy, the view
 * model's memberList goes back to the caller as a fragment result.
 */
package io.valribex.android.app.jalrelix.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.valribex.android.R
import io.valribex.android.databinding.FragmentMembersBinding
import binding.MultipleChoiceDialogBinding
import app.jalrelix.adapter.MembersAdapter
import viewbinding.viewBinding
import app.jalrelix.listeners.MembersStateObserver
import app.jalrelix.listeners.MembersStateObserver2
import app.jalrelix.viewmodel.MemberRemoveLambda
import app.jalrelix.viewmodel.MembersViewModel
import app.jalrelix.viewmodel.loadUserContacts
import app.ui.common.Result2
import io.valribex.android.app.jalrelix.model.Member
import io.valribex.android.app.jalrelix.model.MemberItemLiveData
import kotlinx.coroutines.launch

class MembersFragment : Fragment(R.layout.fragment_members) {
    val binding by viewBinding(FragmentMembersBinding::bind)
    lateinit var listAdapter: MembersAdapter
    /**
     * Holds the most recent delete sheet, so setButtonsEnabled can reach its buttons and
     * onDestroyView can dismiss it. Each onDeleteMember call replaces it.
     */
    var dialog: BottomSheetDialog? = null

    val viewModel by viewModels<MembersViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        listAdapter = MembersAdapter(this::onDeleteMember)

        viewModel.apply {
            // A non-null members value means the view model is already seeded, so the arguments
            // are not read or loaded a second time.
            if (members.value != null) return@apply
            // getInt returns 0 for a missing key, so this check fails only when there is no
            // arguments bundle at all.
            selectedId = checkNotNull(arguments?.getInt(ARG_KEY_SELECTED_FAMILY_SPACE_ID))
            // -1 means no payer id was passed
            currentUserId = arguments?.getInt(ARG_KEY_CURRENT_USER_ID, -1)?.takeIf { it != -1 }
            searchName = checkNotNull(arguments?.getString(ARG_KEY_SEARCH_NAME))
            // Throws IllegalStateException when the list argument is absent.
            val arrayListMember = checkNotNull(arguments?.getParcelableArrayList<Member>(ARG_KEY_MEMBER_LIST))
            // memberList is a separate mutable copy, and it is the list that onDestroy sends back.
            memberList = arrayListMember.toMutableList()
            viewModelScope.launch {
                load(arrayListMember)
            }
        }
    }

    override fun onDestroy() {
        // Called before super.onDestroy, so the caller gets the current list whenever this
        // fragment is destroyed.
        setFragmentResult(KEY_FRAGMENT_RESULT_MEMBERS, bundleOf(ARG_KEY_MEMBER_LIST to ArrayList(viewModel.memberList)))

        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses the sheet so it does not stay on screen after the view is gone.
        dialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().title = getString(R.string.members_title)

        binding.membersList.apply {
            adapter = listAdapter
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }

        binding.inviteButton.setOnClickListener {
            // Clicks only post events, so every action goes through onDialogEvent.
            viewModel.dialogEvents.value = MembersDialogEvent.OnInvite
        }

        binding.quitFenleRixButton.setOnClickListener {
            viewModel.dialogEvents.value = MembersDialogEvent.Leave
        }

        viewModel.members.observe(viewLifecycleOwner, this::bindList)
        viewModel.loadResultsLive.observe(viewLifecycleOwner, MembersStateObserver(this))
        viewModel.errorEventsLive.observe(viewLifecycleOwner, MembersStateObserver2(this))
        viewModel.dialogEvents.observe(viewLifecycleOwner, this::onDialogEvent)
    }

    private fun onDialogEvent(event: MembersDialogEvent) {
        when (event) {
            // Shares searchName as plain text through the system send chooser.
            MembersDialogEvent.OnInvite -> startActivity(Intent(Intent.ACTION_SEND)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, viewModel.searchName))
            MembersDialogEvent.Leave -> {
                // Loading is posted before the coroutine starts, so observers see the loading
                // state first.
                viewModel.errorEvents.value = Result2.Loading()
                viewModel.viewModelScope.launch { viewModel.loadUserContacts() }
            }
            is MembersDialogEvent.OnDeleteMember -> {
                viewModel.loadResults.value = Result2.Loading()
                // The sheet is not dismissed here; it stays open while removal runs, so its
                // buttons can be toggled by setButtonsEnabled.
                viewModel.viewModelScope.launch { MemberRemoveLambda(viewModel, event.memberId).invoke() }
            }
        }
    }

    private fun bindList(members: List<MemberItemLiveData>) {
        listAdapter.submitList(members)
    }

    private fun onLoadResults(isLoading: Boolean) {
        setButtonsEnabled(!isLoading, !isLoading)
    }

    private fun onErrorsEvents(error: Throwable) {
        setButtonsEnabled(destroyEnabled = true, closeEnabled = true)
    }

    /**
     * Uses safe calls, so it does nothing if no sheet has been shown yet.
     */
    fun setButtonsEnabled(destroyEnabled: Boolean, closeEnabled: Boolean) {
        dialog?.findViewById<Button>(R.id.destroy_button)?.isEnabled = destroyEnabled
        dialog?.findViewById<Button>(R.id.close_button)?.isEnabled = closeEnabled
    }

    private fun onDeleteMember(memberId: Int) {
        val bottomSheetDialog = BottomSheetDialog(requireContext())

        with(MultipleChoiceDialogBinding.inflate(bottomSheetDialog.layoutInflater)) {
            bottomSheetDialog.setContentView(root)

            titleText.text = getString(R.string.members_delete_dialog_title)
            descriptionText.text = getString(R.string.members_delete_dialog_description)
            // Hiding the confirm button leaves only destroy and close in the shared dialog layout.
            confirmButton.visibility = View.GONE
            destroyButton.text = getString(R.string.members_delete_dialog_destroy_button)
            destroyButton.setOnClickListener {
                viewModel.dialogEvents.value = MembersDialogEvent.OnDeleteMember(memberId)
            }
            closeButton.text = getString(R.string.members_delete_dialog_close_button)
            closeButton.setOnClickListener {
                bottomSheetDialog.dismiss()
            }
        }

        bottomSheetDialog.show()
        dialog = bottomSheetDialog
    }

    companion object {
        /**
         * These keys must match the ones the caller uses to build this fragment's arguments.
         */
        internal const val ARG_KEY_SELECTED_FAMILY_SPACE_ID = "arg:family:space:id"
        internal const val ARG_KEY_CURRENT_USER_ID = "arg:payer:id"
        internal const val ARG_KEY_SEARCH_NAME = "arg:invitation:link"
        private const val ARG_KEY_MEMBER_LIST = "arg:members"

        /**
         * The caller listens under this key and reads the list from ARG_KEY_MEMBER_LIST in the
         * result bundle.
         */
        const val KEY_FRAGMENT_RESULT_MEMBERS = "members:key"
    }
}
