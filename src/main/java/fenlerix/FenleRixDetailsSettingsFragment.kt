/*
 * Runs the settings page of one space and turns its rows into navigation. The arguments must carry
 * the space id, and onCreate passes it to the screen-scoped view model. onViewCreated sets
 * listeners for reader and member results from sibling screens, which feed the activity-scoped
 * shared view model, and sets click handlers for the manage, edit reader, members and FAQ entries.
 * Rendering is left to small handler classes that observe LiveData and write into this fragment's
 * binding, its reader field or its dialog buttons.
 */
package fenlerix

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.jalrelix.listeners.FenleRixMembersNavigator
import app.jalrelix.viewmodel.FenleRixViewModel as FenleRixSharedViewModel
import viewbinding.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.fragment.app.setFragmentResultListener
import io.valribex.android.R
import io.valribex.android.app.jalrelix.model.Member
import io.valribex.android.app.jalrelix.model.Reader
import io.valribex.android.app.jalrelix.view.fragment.FenleRixDetailFragment
import io.valribex.android.databinding.FragmentFenleRixDetailsSettingsBinding
import kotlinx.coroutines.launch

class FenleRixDetailsSettingsFragment :
        Fragment(R.layout.fragment_family_space_details_settings) {

    companion object {
        private const val ARG_FAMILY_SPACE_ID = "arg:family:space:id"
        private const val ARG_READER = "arg:reader"
        private const val ARG_MEMBERS = "arg:members"
        private const val ADD_READER_KEY = "add:reader:key"
        private const val EDIT_READER_KEY = "edit:reader:key"
        private const val MEMBERS_KEY = "members:key"
    }

    /**
     * Filled by ReaderHandler from the shared owner data. While it is null, the delivery address
     * row shows a toast instead of navigating.
     */
    var reader: Reader? = null

    /**
     * This is the prompt whose buttons QuitStateHandler toggles. It is dismissed in onDestroyView
     * so it never outlives the view.
     */
    var bottomSheetDialog: BottomSheetDialog? = null

    val binding by viewBinding(FragmentFenleRixDetailsSettingsBinding::bind)

    val sharedViewModel: FenleRixSharedViewModel by activityViewModels()

    val settingsViewModel: FenleRixViewModel by viewModels()

    /**
     * Read once, on first access. If the arguments bundle is missing, the !! throws; if the bundle
     * lacks the key, getInt returns 0.
     */
    val fenleRixId by lazy { arguments?.getInt(ARG_FAMILY_SPACE_ID)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the id on the view model before onViewCreated registers any observer.
        settingsViewModel.selectedId = fenleRixId
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bottomSheetDialog?.dismiss()
    }

    /**
     * The ?. chains make this do nothing while no dialog is set or a button is absent. enabled
     * drives the destroy button and cancelable drives the close button.
     */
    fun setButtonsEnabled(enabled: Boolean, cancelable: Boolean) {
        bottomSheetDialog?.findViewById<Button>(R.id.destroy_button)?.isEnabled = enabled
        bottomSheetDialog?.findViewById<Button>(R.id.close_button)?.isEnabled = cancelable
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Listeners sit on the parent's fragment manager, where the detail's sibling screens post
        // their results. A missing parcelable is ignored, and postValue delivers the value on the
        // main thread later.
        parentFragment?.setFragmentResultListener(ADD_READER_KEY) { _, bundle ->
            bundle.getParcelable<Reader>(ARG_READER)
                    ?.let { sharedViewModel.owner.postValue(it) }
        }
        parentFragment?.setFragmentResultListener(EDIT_READER_KEY) { _, bundle ->
            bundle.getParcelable<Reader>(ARG_READER)
                    ?.let { sharedViewModel.owner.postValue(it) }
        }
        parentFragment?.setFragmentResultListener(MEMBERS_KEY) { _, bundle ->
            bundle.getParcelableArrayList<Member>(ARG_MEMBERS)
                    ?.let { sharedViewModel.members.postValue(it) }
        }

        // Pushed onto the back stack under the TAG, so Back returns to the settings content.
        binding.manageSubscriptionItem.setOnClickListener {
            childFragmentManager.beginTransaction()
                    .replace(
                            R.id.container,
                            ManageFenleRixFragment.newInstance()
                    )
                    .addToBackStack(ManageFenleRixFragment.TAG)
                    .commit()
        }

        binding.deliveryAddressItem.setOnClickListener {
            if (reader != null) {
                // Edited beside the detail, so the saved reader comes back to the listener above
                findNavController().navigate(R.id.action_family_space_detail_to_edit_reader, bundleOf(
                        ARG_FAMILY_SPACE_ID to fenleRixId, ARG_READER to reader))
            } else {
                Toast.makeText(
                        requireContext(),
                        R.string.needs_to_load_profile,
                        Toast.LENGTH_SHORT
                ).show()
            }
        }

        binding.membersItem.setOnClickListener {
            // Beside the detail (this page's parent), with its members, payer and invitation link
            FenleRixMembersNavigator(requireParentFragment() as FenleRixDetailFragment).navigateToMembers()
        }

        binding.frequentlyAskedQuestionsItem.setOnClickListener { itemView ->
            viewLifecycleOwner.lifecycleScope.launch {
                openFaq(itemView)
            }
        }

        // Opens the same manage screen as the manage subscription row.
        binding.settingsSubscribeButton.setOnClickListener {
            childFragmentManager.beginTransaction()
                    .replace(R.id.container, ManageFenleRixFragment.newInstance())
                    .addToBackStack(ManageFenleRixFragment.TAG)
                    .commit()
        }

        // Every observer uses the view's lifecycle, so it detaches when the view is destroyed and
        // is added again each time the view is recreated.
        settingsViewModel.result.observe(viewLifecycleOwner, QuitStateHandler(this))
        sharedViewModel.expiryDateLive.observe(viewLifecycleOwner, BillingTextHandler(this))
        sharedViewModel.ownerLive.observe(viewLifecycleOwner, ReaderHandler(this))
        sharedViewModel.isAdminLive.observe(
                viewLifecycleOwner,
                SubscriptionVisibilityHandler(this)
        )
        sharedViewModel.subscriptionExpiredLive.observe(
                viewLifecycleOwner,
                SubscribeButtonVisibilityAction(this)
        )
        sharedViewModel.visibilityFlagsLive.observe(viewLifecycleOwner, FenleRixItemBinder(this))
    }
}
