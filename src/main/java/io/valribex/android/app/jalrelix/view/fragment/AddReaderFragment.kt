package io.valribex.android.app.jalrelix.view.fragment

import app.address.AddressFormOwner
import app.address.PlaceAutocompleteContract
import app.address.PlaceAutocompleteContract.AutoCompleteResult
import app.jalrelix.adapter.ContactAdapter
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope as ownerLifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.SimpleItemAnimator
import bundles.BundleBuilder
import buttons.ValidateButtonListener
import clicks.FindPlaceClickListener
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.AutocompleteActivity
import common.Result
import app.contracts.AddContactContract
import app.contracts.EditContactContract
import delegates.viewBinding
import io.valribex.android.R
import io.valribex.android.app.jalrelix.model.Reader
import io.valribex.android.app.ui.views.addressable.AddressableFormLayout
import io.valribex.android.databinding.FragmentAddReaderBinding
import kotlinx.coroutines.launch
import app.jalrelix.listeners.AddReaderMenuListener
import app.jalrelix.listeners.AddReaderResultObserver
import app.jalrelix.listeners.AddReaderStateObserver
import app.jalrelix.listeners.ContactPickedListener
import app.jalrelix.listeners.LoadContactCoroutine
import app.jalrelix.listeners.ReaderResultListener
import results.FragmentResultSender
import state.showContent
import state.showEmpty
import state.showError
import state.showLoading
import state.withEmptyView
import state.withErrorView
import app.jalrelix.viewmodel.ContactListLoader
import app.jalrelix.viewmodel.ContactsViewModel

class AddReaderFragment : Fragment(R.layout.fragment_add_reader),
    AddressFormOwner {
    val binding by viewBinding(FragmentAddReaderBinding::bind)
    private val errorBinding by lazy {
        binding.stateView.withErrorView(ViewErrorContactsBinder)
    }
    /**
     * formLayout reads this, so the first use of formLayout creates the empty-view binding.
     */
    val emptyBinding by lazy {
        binding.stateView.withEmptyView(AddReaderFormBinder)
    }
    val viewModel by viewModels<ContactsViewModel>()
    lateinit var listAdapter: ContactAdapter

    override val formLayout: AddressableFormLayout
        get() = emptyBinding.formLayout

    override val lifecycleScope = ownerLifecycleScope

    val addContactLauncher = registerForActivityResult(
        AddContactContract(),
        ContactPickedListener(fragment = this)
    )

    val editContactLauncher = registerForActivityResult(
        EditContactContract(),
        ReaderResultListener(fragment = this)
    )

    val fragment: Fragment = this

    /**
     * Activity result launchers must be registered before the fragment is started, hence property
     * initialisers.
     */
    override val autocompleteLauncher = fragment.registerForActivityResult(
        PlaceAutocompleteContract()
    ) { onAutocompleteResult(it) }

    fun onItemSelected(position: Int) {
        // Confirming stays disabled until a contact is picked.
        binding.validateContactButton.setEnabled(true)
        viewModel.markSelectedContact(position)
    }

    private fun onEditItemClicked(position: Int) {
        ownerLifecycleScope.launch(block = LoadContactCoroutine(fragment = this, position = position))
    }

    override fun showAddressError() {
        Toast.makeText(fragment.context, R.string.error_autocomplete, Toast.LENGTH_LONG).show()
    }

    override fun onAutocompleteResult(data: AutoCompleteResult) {
        // Any other result code, such as a cancelled search, is ignored with no message.
        if (data.resultCode == Activity.RESULT_OK && data.place != null) onPlacePicked(data.place)
        else if (data.resultCode == AutocompleteActivity.RESULT_ERROR) {
            showAddressError()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listAdapter = ContactAdapter(::onItemSelected, ::onEditItemClicked)
        // Throws if the fragment has no arguments bundle; if the bundle exists but lacks the key,
        // getInt yields 0.
        viewModel.pageIndex = arguments?.getInt("arg:family:space:id")!!
        // Posting Loading before the loader starts means the first state observers see is Loading
        // rather than stale data.
        viewModel.contactItemsResult.postValue(Result.Loading())
        // Launched in onCreate on the view model's scope, so recreating the view does not reload
        // the contacts.
        viewModel.viewModelScope.launch(block = ContactListLoader(viewModel = viewModel))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound to the view lifecycle so the observer is dropped when the view is destroyed.
        viewModel.contactItemsView.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Loading -> {
                    binding.stateView.showLoading()
                    binding.addContactButton.visibility = View.GONE
                    binding.validateContactButton.visibility = View.GONE
                }
                is Result.Success -> {
                    val contactsList = result.data
                    // No contacts means the address form is shown in place of the list, with the
                    // place search and the menu set up for it.
                    if (contactsList.isEmpty()) {
                        binding.stateView.showEmpty()
                        binding.addContactButton.visibility = View.GONE
                        binding.validateContactButton.visibility = View.GONE
                        // Initialize the SDK
                        Places.initialize(fragment.requireContext(), "YOUR_PLACES_API_KEY")
                        formLayout.setOnFindPlaceButtonClickListener(FindPlaceClickListener(1, this))
                        // The menu appears only while the view is resumed and is removed with the
                        // view lifecycle.
                        requireActivity().addMenuProvider(AddReaderMenuListener(fragment = this),
                            viewLifecycleOwner,
                            Lifecycle.State.RESUMED)

                        viewModel.contactView.observe(
                            viewLifecycleOwner,
                            AddReaderResultObserver(fragment = this)
                        )
                    } else if (viewModel.contactView.value !is Result.Loading) {
                        binding.stateView.showContent()
                        binding.contactsList.apply {
                            adapter = listAdapter
                            // Add item dividers
                            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
                            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                                false
                        }
                        binding.addContactButton.visibility = View.VISIBLE // show the FAB
                        binding.validateContactButton.visibility = View.VISIBLE
                        binding.addContactButton.setOnClickListener(
                            com.paypal.pyplcheckout.ui.feature.addcard.view.customview.a_2(1, this))
                        binding.validateContactButton.setOnClickListener(ValidateButtonListener(this, 1))
                        viewModel.readerView.observe(viewLifecycleOwner,
                            AddReaderStateObserver(fragment = this))
                        listAdapter.submitList(contactsList)
                    }

                }
                is Result.Error -> {
                    binding.stateView.showError()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun onReaderAdded(fragment: AddReaderFragment, reader: Reader) {
            Toast.makeText(fragment.context, R.string.add_reader_success_message, Toast.LENGTH_SHORT)
                .show()
            // The result is sent before popping, so the previous destination receives it under
            // "add:reader:key" on return.
            FragmentResultSender.send(BundleBuilder.build("arg:reader" to reader),
                fragment,
                "add:reader:key")
            fragment.findNavController().popBackStack()
        }
    }
}
