/*
 * Shows an edit form for a reader, pre-filled from fragment arguments that are stored on the
 * shared view model, and saves the reader through an options-menu callback. Two flows meet here.
 * Place lookups go from the form's find-place button to the autocomplete launcher, then back
 * through onAutocompleteResult. Save results are observed from readerResultLive for as long as the
 * view lives. The launcher, menu callback and lifecycle scope are built when the fragment is
 * constructed; the form itself is reachable only once the view exists.
 */
package io.valribex.android.app.jalrelix.view.fragment

import app.address.AddressFormOwner
import app.address.PlaceAutocompleteContract
import app.address.PlaceAutocompleteContract.AutoCompleteData
import app.geometry.ViewUtils
import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope as ownerLifecycleScope
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import databinding.FragmentEditReaderBinding
import app.geometry.DateUtils2.isoDateFormat
import io.valribex.android.R
import io.valribex.android.app.jalrelix.model.Reader
import io.valribex.android.app.ui.views.addressable.AddressableFormLayout
import app.jalrelix.listeners.EditReaderMenuCallback
import app.jalrelix.listeners.EditReaderStateObserver
import viewbinding.viewBinding
import app.jalrelix.viewmodel.ReaderViewModel

class EditReaderFragment : Fragment(R.layout.fragment_edit_reader),
    AddressFormOwner {

    val viewModel: ReaderViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle throws here; a missing key still yields 0.
        viewModel.pageIndex = arguments?.getInt("arg:family:space:id")!!
        // Throws if no reader was passed, so every later read of viewModel.reader can assume it is
        // set.
        viewModel.reader = arguments?.getParcelable<Reader>("arg:reader")!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Places.initialize(hostFragment.requireContext(), "YOUR_PLACES_API_KEY")
        formLayout.setOnFindPlaceButtonClickListener {
            ViewUtils.hideKeyboard(context, it)
            onLaunchAutocomplete()
        }
        // The save menu goes through the fragment's options menu (MenuProvider needs a newer
        // androidx.core than the build links).
        setHasOptionsMenu(true)
        // Tied to viewLifecycleOwner so the observer is removed when the view is destroyed, not
        // when the fragment is.
        viewModel.readerResultLive.observe(
            viewLifecycleOwner,
            EditReaderStateObserver(this)
        )
        binding.formLayout.run {
            name = viewModel.reader.name
            // A stored birthday string is parsed back into a date for the form; a null birthday
            // leaves the field empty.
            birthday = viewModel.reader.birthday?.let {
                isoDateFormat.parse(it)
            }
            address = viewModel.reader.address
        }
    }

    override fun showAddressError() {
        Toast.makeText(hostFragment.context, R.string.error_autocomplete, Toast.LENGTH_LONG)
            .show()
    }

    override fun onAutocompleteResult(data: AutoCompleteData) {
        // RESULT_OK with a null place does nothing; codes other than RESULT_OK and 2 are ignored.
        when (data.resultCode) {
            Activity.RESULT_OK -> {
                data.place?.let(::onPlaceSelected)
            }
            // autocomplete error result code
            2 -> {
                showAddressError()
            }
            else -> {
                // nothing to do here
            }
        }
    }

    override fun onPlaceSelected(place: Place) {
        super.onPlaceSelected(place)
    }

    val hostFragment: Fragment
        get() = this

    private val menuCallback = EditReaderMenuCallback(this)

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) = menuCallback.onCreateMenu(menu, inflater)

    /**
     * Returns true when the callback handled the item, otherwise defers to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem) = menuCallback.onMenuItemSelected(item) || super.onOptionsItemSelected(item)

    override val lifecycleScope: LifecycleCoroutineScope = ownerLifecycleScope

    /**
     * Registered in a property initializer, so the registration happens during construction,
     * before the fragment is created as the Activity Result API requires.
     */
    override val autocompleteLauncher =
        hostFragment.registerForActivityResult(PlaceAutocompleteContract()) {
            onAutocompleteResult(it)
        }

    override val formLayout: AddressableFormLayout
        get() = binding.formLayout

    /**
     * Binds to the fragment's existing view, so formLayout and the binding are usable only between
     * onViewCreated and view destruction.
     */
    val binding by viewBinding(FragmentEditReaderBinding::bind)
}
