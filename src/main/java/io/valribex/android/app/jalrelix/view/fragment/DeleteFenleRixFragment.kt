/*
 * Sets up a confirmation screen for deleting the item identified by an integer argument. onCreate
 * passes that id to the view model before any view exists. The delete button stays disabled until
 * the typed text matches a keyword string. Clicking it asks the view model to delete. The view
 * model's result LiveData is handed to DeleteFenleRixStateObserver along with this fragment.
 */
package io.valribex.android.app.jalrelix.view.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import io.valribex.android.R
import io.valribex.android.databinding.FragmentDeleteFenleRixBinding
import app.jalrelix.listeners.DeleteFenleRixStateObserver
import viewbinding.viewBinding
import app.jalrelix.viewmodel.JalreLixViewModel

class DeleteFenleRixFragment : Fragment(R.layout.fragment_delete_family_space) {

    internal val binding by viewBinding(FragmentDeleteFenleRixBinding::bind)

    private val viewModel by viewModels<JalreLixViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, so the !! throws only when the fragment has
        // no arguments at all.
        viewModel.familyId = arguments?.getInt("arg:family:space:id")!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val keyWord = getString(R.string.delete_family_space_confirm_suppression_keyword)
        // Deletion is only enabled once the confirmation keyword is typed exactly
        binding.confirmSuppressionLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

            override fun afterTextChanged(p0: Editable?) {
                // The comparison is exact, so any difference in case or extra whitespace keeps the
                // button disabled.
                binding.deleteButton.isEnabled = p0.toString() == keyWord
            }
        })
        binding.deleteButton.setOnClickListener {
            viewModel.deleteFenleRix()
        }
        binding.cancelButton.setOnClickListener { findNavController().popBackStack() }
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // observer is not called while binding has no view.
        viewModel.result.observe(viewLifecycleOwner, DeleteFenleRixStateObserver(this))
    }
}
