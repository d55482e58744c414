/*
 * Shows one space whose index is read from the hosting activity's intent, using a view model
 * shared across the activity. onCreate stores the index and loads the space, and onResume
 * refreshes it. onViewCreated registers fragment-result listeners and LiveData observers, and each
 * observer receives this fragment so it can call back into it. applyEditing switches the name
 * field between editable and read-only, and setEditImageState dims or enables the edit icon.
 */
package io.valribex.android.app.jalrelix.view.fragment

import io.valribex.android.app.ui.activities.common.BaseActivity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import binding.FrameTextBinding
import viewbinding.viewBinding
import io.valribex.android.R
import kotlinx.coroutines.launch
import app.jalrelix.listeners.FenleRixDetailStateHandler
import app.jalrelix.listeners.FenleRixMembersObserver
import app.jalrelix.listeners.FenleRixStateObserver
import app.jalrelix.listeners.FenleRixTitleObserver
import androidx.fragment.app.setFragmentResultListener as listen
import app.ui.state.bindErrorView
import binding.ViewFenleRixDetailRemainingTimeBinding
import app.geometry.ViewUtils
import app.jalrelix.viewmodel.FenleRixViewModel
import io.valribex.android.app.jalrelix.model.Member
import app.jalrelix.viewmodel.refreshSpace

class FenleRixDetailFragment : Fragment(R.layout.fragment_family_space_detail) {

    var textBinding: FrameTextBinding? = null
    /**
     * Created through DetailBindingFactory, so a layout missing any required view fails with a
     * NullPointerException on first access.
     */
    val binding by viewBinding(DetailBindingFactory)

    /**
     * Scoped to the activity, so FenleRixThemesFragment and this fragment work on the same
     * FenleRixViewModel instance.
     */
    val viewModel by activityViewModels<FenleRixViewModel>()
    /**
     * Both getters run bindErrorView again on every access. errorViewBinding wraps each new result
     * in an already-initialized Lazy.
     */
    val errorView get() = binding.contentState.bindErrorView()
    val errorViewBinding get() = lazyOf(errorView)
    var remainingTimeBinding: ViewFenleRixDetailRemainingTimeBinding? = null

    /**
     * Holds the last value passed to applyEditing.
     */
    var isEditing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // -1 only when the hosting activity carries no extras at all
        viewModel.selectedIndex = activity?.intent?.extras?.getInt("arg:family:space:id") ?: -1
        // selectedIndex is assigned first so it is already set when loadSpace runs.
        viewModel.loadSpace()
    }

    override fun onDestroyView() {
        // Detaches the pager's adapter while the view still exists, so the adapter is not left
        // attached to a destroyed pager.
        binding.pager.adapter = null
        with(requireActivity() as BaseActivity) {
            // The !! throws if the activity has no support action bar.
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from other screens. It is launched in
        // viewModelScope, so it is not cancelled with the fragment's view.
        viewModel.viewModelScope.launch { viewModel.refreshSpace() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        listen("members:key") { _, resultData ->
            val members = resultData.getParcelableArrayList<Member>("arg:members")
            // A result without the "arg:members" list is ignored. Otherwise the list is posted to
            // members.
            members?.let { viewModel.members.postValue(it) }
        }
        listen("family:space:select:subscription:key") { _, resultData ->
            if (resultData.getBoolean("arg:subscription:successful")) {
                // A missing flag reads as false, so only an explicit successful subscription
                // triggers a reload.
                viewModel.loadSpace()
            }
        }
        requireActivity().setTitle(null)
        viewModel.spaceTitleLive.observe(viewLifecycleOwner, FenleRixTitleObserver(this))
        viewModel.memberNames.observe(viewLifecycleOwner, FenleRixMembersObserver(this))
        viewModel.loadStateLive.observe(viewLifecycleOwner, FenleRixStateObserver(this))
        viewModel.singleEventsLive.observe(
            viewLifecycleOwner,
            FenleRixDetailStateHandler(this)
        )
    }

    /**
     * With true, the field gets the edit-text background and becomes focusable, the icon switches
     * to validate, and the keyboard is requested. With false, the background turns transparent,
     * focus is disabled, and the keyboard is hidden.
     */
    fun applyEditing(isEdit: Boolean) {
        binding.searchInput.apply {
            setBackgroundResource(if (isEdit) R.drawable.abc_edit_text_material else android.R.color.transparent)
            setFocusable(isEdit)
            setFocusableInTouchMode(isEdit)
            setClickable(isEdit)
        }
        binding.image.setImageResource(if (isEdit) R.drawable.ic_validate else R.drawable.ic_edit)
        if (isEdit) {
            binding.searchInput.run {
                requestFocus()
                // Places the cursor after the last character; for "Home" the length is 4, so the
                // selection goes to index 4.
                setSelection(binding.searchInput.length())
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding.searchInput, InputMethodManager.SHOW_IMPLICIT)
            }
        } else {
            ViewUtils.hideKeyboard(requireContext(), binding.searchInput)
        }
        isEditing = isEdit
    }

    /**
     * Sets alpha and enabled together, so the icon's look and clickability change as one.
     */
    fun setEditImageState(alpha: Float, enabled: Boolean) {
        binding.image.apply {
            setAlpha(alpha)
            setEnabled(enabled)
        }
    }

}
