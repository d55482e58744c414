/*
 * Screen for editing one group. It reads the group from its arguments, observes that group with
 * its members through the activity-scoped view model, and fills the name field and member list on
 * each update. The save menu item and the delete button each show a blocking progress dialog, then
 * launch saveGroupName or deleteGroup in the lifecycle scope, passing that dialog along.
 * returnGroupResult reports the group back to the host activity as an OK result.
 */
package app.contacts.ui

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import io.valribex.android.R
import contacts.GroupContactAdapter
import app.contact.dao.GroupContactViewModel
import viewbinding.viewBinding
import io.valribex.android.app.data.model.Group
import app.util.TextInputUtils
import io.valribex.android.databinding.FragmentGroupBinding
import kotlinx.coroutines.launch

class GroupFragment: Fragment(io.valribex.android.R.layout.fragment_group) {

    /**
     * Read once on first access, which throws if the arguments bundle or the GROUP_EXTRA entry is
     * missing.
     */
    val group: Group by lazy {
        requireArguments()
            .getParcelable<Group>(GROUP_EXTRA)!!
    }
    /**
     * Built on first use, with a RemoveMemberAction tied to this fragment.
     */
    private val adapter: GroupContactAdapter by lazy {
        GroupContactAdapter(RemoveMemberAction(this))
    }
    val binding: FragmentGroupBinding by viewBinding(GroupBindingFunction)
    /**
     * Scoped to the activity, so fragments of the same activity share this instance.
     */
    val viewModel: GroupContactViewModel by activityViewModels()

    init {
        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true)
    }

    /**
     * Shows an indeterminate, non-cancelable dialog titled with the loading string and using
     * titleRes as its message; the returned dialog is the caller's to dismiss.
     */
    fun showProgressDialog(titleRes: Int): ProgressDialog {
        val context = requireContext()
        return ProgressDialog.show(
            context, context.getString(R.string.loading), context.getString(titleRes),
            true, false
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(io.valribex.android.R.menu.menu_save, menu)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        with(item) {
            return when (itemId) {
                // Only the done item is handled here; true is returned right after the save is
                // launched, without waiting for it.
                R.id.done -> {
                    showProgressDialog(R.string.save).let { progressDialog ->
                        lifecycleScope.launch { saveGroupName(progressDialog) }
                    }
                    true
                }
                else -> super.onOptionsItemSelected(this)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            deleteGroup.setOnClickListener {
                showProgressDialog(R.string.deleting).let { lifecycleScope.launch { deleteGroup(it) } }
            }
            contactsList.adapter = adapter
            // Observed with viewLifecycleOwner so updates stop with the view, and null emissions
            // are skipped.
            viewModel.getGroupWithContactsFlow(group.id).asLiveData()
                .observe(viewLifecycleOwner) {
                    it?.let {
                        TextInputUtils.setEditTextText(groupName, it.group.name)
                        adapter.submitList(it.contacts)
                    }
                }
        }
    }

    companion object{
        /**
         * Argument key under which the Group parcelable is read.
         */
        const val GROUP_EXTRA = "group:extra"
        /**
         * Despite its name, this key carries the whole Group and not only its id.
         */
        const val GROUP_ID_RESULT = "group:id:result"

        /**
         * Sets RESULT_OK on the host activity; requireActivity throws if the fragment is detached.
         */
        fun returnGroupResult(groupFragment: GroupFragment) {
            Intent().apply {
                putExtra(GROUP_ID_RESULT, groupFragment.group)
                groupFragment.requireActivity().setResult(Activity.RESULT_OK, this)
            }
        }
    }

    /**
     * Binder handed to viewBinding to bind FragmentGroupBinding to the fragment's root view.
     */
    object GroupBindingFunction : (View) -> FragmentGroupBinding {
        override fun invoke(view: View): FragmentGroupBinding {
            return FragmentGroupBinding.bind(view)
        }
    }
}
