/*
 * Shows an archive's details. onCreate passes the argument ids to the view model and starts
 * ArchiveDetailLoader in viewModelScope. onViewCreated attaches the recipients adapter and lets
 * ArchiveDetailObserver react to uiState.
 */
package io.valribex.android.app.jalrelix.archivedetail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import archivedetail.ArchiveDetailLoader
import archive.ArchiveDetailObserver
import archivedetail.ArchiveDetailViewModel
import contacts.ContactAdapter
import io.valribex.android.R
import io.valribex.android.databinding.FragmentArchiveDetailBinding
import kotlinx.coroutines.launch
import app.ui.state.bindErrorView
import viewbinding.viewBinding

class ArchiveDetailFragment : Fragment(R.layout.fragment_archive_detail) {
    private val binding by viewBinding(FragmentArchiveDetailBinding::bind)
    private val stateHelper by lazy { binding.stateView.bindErrorView() }
    private val viewModel by viewModels<ArchiveDetailViewModel>()
    private lateinit var recipientsAdapter: ContactAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(viewModel) {
            // A missing arguments bundle throws here, while a key that is absent just yields 0.
            selectedIssueId = arguments?.getInt("arg:family:space:id")!!
            selectedPageId = arguments?.getInt("arg:archive:id")!!
            // Running in viewModelScope ties loading to the view model, so it survives the view
            // being recreated.
            viewModelScope.launch {
                ArchiveDetailLoader(this@with).load()
            }
        }
        requireActivity().title = arguments?.getString("arg:archive:title")
        recipientsAdapter = ContactAdapter(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recipientsList.adapter = recipientsAdapter
        // Using viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.uiState.observe(viewLifecycleOwner, ArchiveDetailObserver(this))
    }
}
