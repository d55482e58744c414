/*
 * A screen showing one group's name and its member contacts, where the user can remove a member,
 * rename the group from the save menu, or delete the group. The group arrives in the fragment
 * arguments through newInstance, and a database LiveData keyed by its id keeps the name field and
 * list current. Each change runs in a lifecycleScope coroutine on the activity-scoped
 * ContactsViewModel while a progress dialog shows, and the dialog is dismissed in finally.
 * Deleting or removing a member puts the group in the activity result as RESULT_OK, which callers
 * read back with getModifiedGroup.
 */
package io.valribex.android.app.ui.fragments.contact

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import io.valribex.android.R
import io.valribex.android.app.adapter.contacts.GroupContactsAdapter
import io.valribex.android.app.contact.ContactsViewModel
import io.valribex.android.app.contact.GroupWithContacts
import io.valribex.android.app.core.ui.ProgressDialogProvider
import io.valribex.android.app.data.model.Addressable
import io.valribex.android.app.data.model.Group
import io.valribex.android.app.home.ValribexDatabase
import io.valribex.android.app.utils.getText
import io.valribex.android.app.utils.setText
import kotlinx.coroutines.launch

class GroupFragment : Fragment(R.layout.fragment_group) {
    /**
     * Read lazily from the arguments set by newInstance; the !! throws if the fragment was created
     * without them.
     */
    private val group: Group by lazy { requireArguments().getParcelable(GROUP_EXTRA)!! }
    /**
     * Each row's remove action is routed to removeContact.
     */
    private val adapter by lazy { GroupContactsAdapter { removeContact(it) } }
    /**
     * Scoped to the host activity, so this fragment shares the view model instance with the
     * activity's other fragments.
     */
    private val contactsViewModel: ContactsViewModel by activityViewModels()

    /**
     * Needed so onCreateOptionsMenu is called and the save item is added.
     */
    init {
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpDelete()
        setUpList()

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed.
        ValribexDatabase(requireContext())
            .groupDao()
            .observeGroup(group.id)
            .observe(viewLifecycleOwner) {
                // A null value is skipped, leaving the last shown name and list in place.
                setUpGroup(it ?: return@observe)
            }
    }

    private fun setUpDelete() {
        requireView().findViewById<Button>(R.id.delete_group).setOnClickListener {
            val dialog = showLoadingDialog(R.string.delete_group_contact)
            lifecycleScope.launch {
                try {
                    contactsViewModel.deleteGroup(group)
                    // The result is set before finish so it is delivered to the caller.
                    setResult()
                    requireActivity().finish()
                } catch (e: Exception) {
                    Toast.makeText(requireContext(), R.string.error_delete_group, Toast.LENGTH_LONG).show()
                } finally {
                    dialog.dismiss()
                }
            }
        }
    }

    private fun setUpGroup(groupWithContacts: GroupWithContacts) {
        requireView().findViewById<TextInputLayout>(R.id.group_name).setText(groupWithContacts.group.name)
        adapter.submitList(groupWithContacts.contacts)
    }

    private fun setUpList() {
        requireView().findViewById<RecyclerView>(R.id.contacts_list).adapter = adapter
    }

    private fun removeContact(contact: Addressable) {
        val dialog = showLoadingDialog(R.string.delete)
        lifecycleScope.launch {
            try {
                // The activity stays open here; each successful removal calls setResult again, and
                // the last call is the one delivered.
                contactsViewModel.removeContactFromGroup(group, contact.id)
                setResult()
            } catch (e: Exception) {
                Toast.makeText(requireContext(), R.string.error_modify_group, Toast.LENGTH_LONG).show()
            } finally {
                dialog.dismiss()
            }
        }
    }

    private fun save() {
        val dialog = showLoadingDialog(R.string.save)
        lifecycleScope.launch {
            try {
                // The name is taken from the field as the user left it, which may differ from the
                // last observed name.
                val groupName = requireView().findViewById<TextInputLayout>(R.id.group_name).getText()
                contactsViewModel.modifyGroup(group.id, groupName)
                requireActivity().finish()
            } catch (e: Exception) {
                Toast.makeText(requireContext(), R.string.error_modify_group, Toast.LENGTH_LONG).show()
            } finally {
                dialog.dismiss()
            }
        }
    }

    /**
     * The extra holds the group from the arguments, not the latest value observed from the
     * database.
     */
    private fun setResult() {
        val intent = Intent().apply {
            putExtra(GROUP_RESULT, group)
        }
        requireActivity().setResult(Activity.RESULT_OK, intent)
    }

    /**
     * The caller owns the returned dialog and must dismiss it, which each action does in its
     * finally block.
     */
    private fun showLoadingDialog(@StringRes titleRes: Int): AlertDialog {
        return ProgressDialogProvider.show(requireContext(), titleRes)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_save, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.save_menu -> {
                save()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    companion object {
        private const val GROUP_EXTRA = "group:extra"

        /**
         * Key under which setResult stores the group and getModifiedGroup reads it back.
         */
        private const val GROUP_RESULT = "group:id:result"

        fun newInstance(group: Group): GroupFragment {
            return GroupFragment().apply {
                arguments = bundleOf(GROUP_EXTRA to group)
            }
        }

        /**
         * Returns null when the data intent, its extras, or the group entry is absent.
         */
        fun getModifiedGroup(data: Intent?): Group? {
            return data?.extras?.getParcelable(GROUP_RESULT)
        }
    }
}
