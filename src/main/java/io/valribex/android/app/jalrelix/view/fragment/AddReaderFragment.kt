/*
 * Shows a screen for adding a reader: a contact list to pick from, or an address form with place
 * autocomplete when the list is empty. onCreate starts the contact load, and onViewCreated redraws
 * the screen each time the view model's contact list state changes. Picking a contact enables the
 * validate button, which starts loadReader, whose result goes to AddReaderStateObserver. The
 * empty-list form saves through an options menu handled by AddReaderMenuListener. onReaderAdded
 * hands the new reader back to the previous screen and leaves.
 */
package io.valribex.android.app.jalrelix.view.fragment

import app.address.AddressFormOwner
import app.address.PlaceAutocompleteContract
import app.address.PlaceAutocompleteContract.AutoCompleteData
import app.jalrelix.adapter.ContactAdapter
import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope as ownerLifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.SimpleItemAnimator
import bundles.BundleBuilder
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.widget.AutocompleteActivity
import app.ui.common.Result2
import app.contracts.AddContactContract
import app.contracts.EditContactContract
import viewbinding.viewBinding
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
import app.ui.state.showContent
import app.ui.state.showEmpty
import app.ui.state.showError
import app.ui.state.showLoading
import app.ui.state.withEmptyView
import app.ui.state.withErrorView
import app.jalrelix.viewmodel.ContactListLoader
import app.jalrelix.viewmodel.ContactsViewModel
import app.jalrelix.viewmodel.loadReader

class AddReaderFragment : Fragment(R.layout.fragment_add_reader),
    AddressFormOwner {
    val binding by viewBinding(FragmentAddReaderBinding::bind)
    private val errorBinding by lazy {
        binding.stateView.withErrorView(ViewErrorContactsBinder)
    }
    /**
     * formLayout reads this, so each use of formLayout binds the current view's empty view.
     */
    val emptyBinding get() = binding.stateView.withEmptyView(AddReaderFormBinder)
    val viewModel by viewModels<ContactsViewModel>()
    internal lateinit var listAdapter: ContactAdapter

    /**
     * Each read goes through emptyBinding, so the address form always belongs to the current view.
     */
    override val formLayout: AddressableFormLayout
        get() = emptyBinding.formLayout

    /**
     * Gives AddressFormOwner the fragment's own lifecycle scope, so its coroutines stop when the
     * fragment is destroyed.
     */
    override val lifecycleScope = ownerLifecycleScope

    /**
     * Activity result launchers are registered in property initializers because registration has
     * to happen before the fragment reaches STARTED.
     */
    val addContactLauncher = registerForActivityResult(
        AddContactContract(),
        ContactPickedListener(fragment = this)
    )

    val editContactLauncher = registerForActivityResult(
        EditContactContract(),
        ReaderResultListener(fragment = this)
    )

    val fragment: Fragment = this

    override val autocompleteLauncher = fragment.registerForActivityResult(
        PlaceAutocompleteContract()
    ) { onAutocompleteResult(it) }

    /**
     * Enables the validate button first, so it is clickable as soon as any row has been chosen.
     */
    fun onItemSelected(position: Int) {
        binding.validateContactButton.setEnabled(true)
        viewModel.markSelectedContact(position)
    }

    private fun onEditItemClicked(position: Int) {
        // Runs in the fragment's lifecycle scope, not the view model's, so the work is cancelled
        // with the fragment.
        ownerLifecycleScope.launch { LoadContactCoroutine(this@AddReaderFragment, position) }
    }

    override fun showAddressError() {
        Toast.makeText(fragment.context, R.string.error_autocomplete, Toast.LENGTH_LONG).show()
    }

    override fun onAutocompleteResult(data: AutoCompleteData) {
        // A place is passed on only when the result code is RESULT_OK and a place is present.
        // RESULT_ERROR shows a toast. Any other code, such as a cancel, is ignored.
        if (data.resultCode == Activity.RESULT_OK && data.place != null) onPlaceSelected(data.place)
        else if (data.resultCode == AutocompleteActivity.RESULT_ERROR) {
            showAddressError()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter gets its click callbacks here, before any view exists, so it is ready when
        // the list is first shown.
        listAdapter = ContactAdapter(::onItemSelected, ::onEditItemClicked)
        // If the fragment has no arguments, the !! throws. If the key is missing from the
        // arguments, getInt returns 0.
        viewModel.pageIndex = arguments?.getInt("arg:family:space:id")!!
        // Posting Loading before the loader starts means observers see a loading state before any
        // data arrives.
        viewModel.contactItemsResult.postValue(Result2.Loading())
        viewModel.viewModelScope.launch { with(ContactListLoader(viewModel)) { load() } }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This observer runs again on every new state. The branches below must therefore tolerate
        // being repeated on the same view.
        viewModel.contactItemsView.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result2.Loading -> {
                    binding.stateView.showLoading()
                    binding.addContactButton.visibility = View.GONE
                    binding.validateContactButton.visibility = View.GONE
                }
                is Result2.Success -> {
                    val contactsList = result.data
                    // An empty list shows the address form instead of the list, with both buttons
                    // hidden.
                    if (contactsList.isEmpty()) {
                        binding.stateView.showEmpty()
                        binding.addContactButton.visibility = View.GONE
                        binding.validateContactButton.visibility = View.GONE
                        // Initialize the SDK
                        Places.initialize(fragment.requireContext(), "YOUR_PLACES_API_KEY")
                        formLayout.setOnFindPlaceButtonClickListener { onLaunchAutocomplete() }
                        // The save menu goes through the fragment's options menu (MenuProvider
                        // needs a newer androidx.core than the build links).
                        menuListener = AddReaderMenuListener(this)
                        // Until this is called, menuListener stays null, so no save menu appears
                        // while the list has contacts.
                        setHasOptionsMenu(true)

                        viewModel.contactView.observe(
                            viewLifecycleOwner,
                            AddReaderResultObserver(this)
                        )
                    } else if (viewModel.contactView.value !is Result2.Loading) {
                        binding.stateView.showContent()
                        binding.contactsList.apply {
                            adapter = listAdapter
                            // Add item dividers
                            if (itemDecorationCount == 0) addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
                            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                                false
                        }
                        binding.addContactButton.visibility = View.VISIBLE // show the FAB
                        binding.validateContactButton.visibility = View.VISIBLE
                        binding.addContactButton.setOnClickListener { addContactLauncher.launch(null) }
                        binding.validateContactButton.setOnClickListener {
                            // Loading is posted before loadReader starts, so
                            // AddReaderStateObserver can show progress.
                            viewModel.readerResult.postValue(Result2.Loading())
                            viewModel.viewModelScope.launch { viewModel.loadReader() }
                        }
                        // The hasObservers guard attaches the state observer only once across
                        // repeated Success updates.
                        if (!viewModel.readerView.hasObservers()) viewModel.readerView.observe(viewLifecycleOwner,
                            AddReaderStateObserver(this))
                        listAdapter.submitList(contactsList)
                    }

                }
                is Result2.Error -> {
                    binding.stateView.showError()
                }
            }
        }
    }

    private var menuListener: AddReaderMenuListener? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Does nothing while menuListener is null, so no items are inflated then.
        menuListener?.onCreateMenu(menu, inflater)
    }

    /**
     * Returns true when the menu listener handles the item. Otherwise the item falls through to
     * the default Fragment handling.
     */
    override fun onOptionsItemSelected(item: MenuItem) =
        menuListener?.onMenuItemSelected(item) == true || super.onOptionsItemSelected(item)

    companion object {
        @JvmStatic
        fun onReaderAdded(fragment: AddReaderFragment, reader: Reader) {
            Toast.makeText(fragment.context, R.string.add_reader_success_message, Toast.LENGTH_SHORT)
                .show()
            // The result is sent under the request key before popping the back stack, so the
            // previous destination can read the reader from the bundle when it resumes.
            FragmentResultSender.send(BundleBuilder.build("arg:reader" to reader),
                fragment,
                "add:reader:key")
            fragment.findNavController().popBackStack()
        }
    }
}
