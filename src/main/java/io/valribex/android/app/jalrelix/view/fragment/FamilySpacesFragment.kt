package io.valribex.android.app.jalrelix.view.fragment

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.checkout.ActivityResultDispatcher
import app.checkout.ActivityResultHandler
import app.contracts.CreateFenleRixContract
import app.contracts.JalreLixContract
import app.contracts.JalreLixPresentationContract
import app.jalrelix.adapter.FamilySpacesAdapter
import app.jalrelix.listeners.FamilySpacesLoader
import app.jalrelix.listeners.FamilySpacesResultCallback
import app.jalrelix.listeners.FamilySpacesStateObserver
import app.jalrelix.listeners.FragmentRefreshAndResultCallback
import app.jalrelix.viewmodel.FenleRixListViewModel
import app.ui.state.bindErrorView
import app.ui.state.withEmptyView
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.valribex.android.R
import io.valribex.android.databinding.FragmentFamilySpacesBinding
import viewbinding.viewBinding

/**
 * The family-spaces tab: the user's spaces, or an empty state to create or join one. A space opens
 * in JalreLixActivity; the list reloads when it comes back.
 */
class FamilySpacesFragment : Fragment(R.layout.fragment_family_spaces) {

    val binding by viewBinding(FragmentFamilySpacesBinding::bind)
    val familySpacesViewModel by viewModels<FenleRixListViewModel>()
    val stateViewDelegate = lazy { binding.stateView.withEmptyView(FamilySpacesEmptyBinder) }
    val stateViewHelper = lazy { binding.stateView.bindErrorView() }
    var bottomSheetDialog: BottomSheetDialog? = null

    // The results go to the merged listeners' family-space kinds (app.checkout).
    val spaceLauncher: ActivityResultLauncher<Void?> =
        registerForActivityResult(CreateFenleRixContract(), ActivityResultHandler(1, this))
    private val detailLauncher = registerForActivityResult(JalreLixContract(), FamilySpacesResultCallback(this))
    // The presentation's button asks to create a space
    val joinSpaceLauncher: ActivityResultLauncher<JalreLixPresentationContract.JalreLixPresentationData> =
        registerForActivityResult(JalreLixPresentationContract(), ActivityResultDispatcher(1, this))

    val listAdapter = FamilySpacesAdapter { id -> detailLauncher.launch(id) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = listAdapter
        binding.refresh.setOnRefreshListener(FragmentRefreshAndResultCallback(this))
        familySpacesViewModel.spaces.observe(viewLifecycleOwner, FamilySpacesStateObserver(this))
        // A space just joined from an invitation link (HomeActivity's FAMILY_SPACE_ID) is the
        // selection the list scrolls to.
        arguments?.getInt("FAMILY_SPACE_ID", -1)?.takeIf { it != -1 }?.let {
            familySpacesViewModel.selectedSpaceId = it
        }
        familySpacesViewModel.loadFamilySpaces(true)
    }

    override fun onDestroyView() {
        bottomSheetDialog?.dismiss()
        super.onDestroyView()
    }

    fun requestCreateFenleRix() {
        spaceLauncher.launch(null)
    }

    suspend fun reloadFamilySpaces() = FamilySpacesLoader(this).load()

    /** Joining needs an invitation link from a member: the sheet says so. */
    fun showJoinFenleRixDialog() {
        val dialog = BottomSheetDialog(requireContext())
        dialog.setContentView(R.layout.dialog_join_family_space)
        dialog.findViewById<View>(R.id.confirm_button)?.setOnClickListener { dialog.dismiss() }
        dialog.show()
        bottomSheetDialog = dialog
    }
}
