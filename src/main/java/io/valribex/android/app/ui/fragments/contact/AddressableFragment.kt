/*
 * A form screen for creating or editing a contact, or for editing a recipient, with a name, postal
 * address, country, and, for contacts only, a birthday and group membership. The arguments decide
 * the mode: if there is no addressable, the screen creates; if "extra:contact" is present or there
 * are no arguments, it edits a contact. onCreate reads the addressable and sets the title, then
 * onViewCreated binds the views, fills the fields and wires the country picker, the autocomplete,
 * the birthday picker and the group list. The save item validates the fields and sends a create,
 * contact update or recipient update through ApiClient. Every Rx subscription is added to
 * disposables, which onPause clears.
 */
package io.valribex.android.app.ui.fragments.contact

import app.adapters.GroupAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.api.DialogType
import app.api.showError
import app.api.PlacesApi
import app.api.PlacesServiceHolder
import autocomplete.PlaceSuccessConsumer
import base.BaseContactFragment
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.libraries.places.api.model.Place
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import android.content.DialogInterface
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import com.hbb20.CountryCodePicker
import contacts.ContactRepository
import contacts.ContactResponseMapper
import app.contacts.ui.GroupClickHandler
import app.contact.dao.DeleteContactLambda
import app.contact.dao.GroupContactViewModel
import app.contact.dao.GroupSelectionLambda
import forms.DensityUtils
import app.geometry.DateUtils2 as DateUtils
import app.geometry.StringMatcher
import app.geometry.ViewUtils
import io.valribex.android.R
import io.valribex.android.app.data.model.Address
import io.valribex.android.app.data.model.Addressable
import io.valribex.android.app.data.model.AddressableData
import io.valribex.android.app.data.model.Contact
import io.valribex.android.app.data.model.ContactRequest
import io.valribex.android.app.data.model.ContactResponse
import io.valribex.android.app.data.model.RecipientRequest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import app.jalrelix.listeners.FragmentRefreshAndResultCallback
import lookup.PlaceErrorConsumer
import app.ixritra.ui2.IxritraTabListener
import app.signature.ui.ActionClickListener
import app.util.TextInputUtils
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The field references below are set by ButterKnife in onViewCreated and stay null before then, so
 * each !! on them assumes the view exists.
 */
class AddressableFragment : BaseContactFragment() {
    /**
     * A mandatory field; the save step rejects it when it is empty.
     */
    @JvmField
    @BindView(R.id.contact_name)
    protected var mEtName: TextInputLayout? = null

    @JvmField
    @BindView(R.id.contact_address)
    protected var mEtPostalAddress: TextInputLayout? = null

    /**
     * The second address line is optional, but the save step still checks it against the length
     * limit.
     */
    @JvmField
    @BindView(R.id.contact_address2)
    protected var mEtPostalAddressSecond: TextInputLayout? = null

    @JvmField
    @BindView(R.id.contact_postal_code)
    protected var mEtPostalCode: TextInputLayout? = null

    /**
     * The state is optional in validation, like the second address line.
     */
    @JvmField
    @BindView(R.id.contact_state)
    protected var mEtState: TextInputLayout? = null

    @JvmField
    @BindView(R.id.contact_city)
    protected var mEtCity: TextInputLayout? = null

    /**
     * This field is hidden for recipients and opens a date picker for contacts.
     */
    @JvmField
    @BindView(R.id.contact_birthday)
    protected var mBirthday: TextInputLayout? = null

    @JvmField
    @BindView(R.id.btn_delete)
    protected var mBtnDelete: Button? = null

    @JvmField
    @BindView(R.id.btn_autocomplete)
    protected var mBtnAutocomplete: Button? = null

    /**
     * Changes made by the user are reported to CountryCodeListener, and fillAddress and the French
     * default push countryCode back into the picker.
     */
    @JvmField
    @BindView(R.id.contact_country)
    protected var countryPicker: CountryCodePicker? = null

    @JvmField
    @BindView(R.id.contact_groups_list)
    protected var contactGroupsList: RecyclerView? = null

    /**
     * This container is shown only for contacts and holds the group list and the create-group
     * action.
     */
    @JvmField
    @BindView(R.id.contact_groups_container)
    protected var contactGroupsContainer: ViewGroup? = null

    /**
     * Read from the arguments in onCreate. A null value means the screen is creating (see
     * isCreating).
     */
    @JvmField
    var addressable: Addressable? = null

    /**
     * onPause clears this container rather than disposing it, so the same container keeps
     * accepting subscriptions after the fragment resumes.
     */
    @JvmField
    val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Filled from the contact's ISO birthday, sent back as an ISO date on save, and used as the
     * picker's initial selection.
     */
    @JvmField
    var birthday: Calendar? = null

    // ISO 3166 alpha-2 country code
    @JvmField
    var countryCode: String? = null

    /**
     * Created only for contacts. The observer that uses it with !! is registered only under the
     * same isContact check.
     */
    @JvmField
    var groupsAdapter: GroupAdapter? = null

    /**
     * Scoped to this fragment. Its contacts value holds the selected group ids, and the save step
     * reads it.
     */
    lateinit var viewModel: GroupContactViewModel
    lateinit var apiService: ApiClient

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_save, menu)
    }

    /**
     * Only results for AUTOCOMPLETE_REQUEST_CODE are handled. A cancelled autocomplete falls
     * through both branches and does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        // Check that the result was from the autocomplete widget.
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Get the user's selected place from the Intent.
                val place = Autocomplete.getPlaceFromIntent(resultData!!)
                // The loading state stays on until PlaceSuccessConsumer or PlaceErrorConsumer,
                // which both receive this fragment, handle the outcome.
                showLoading()
                // Look up the address components of the selected place
                val single = (PlacesServiceHolder.placesService.value as PlacesApi).getPlaceDetailsSingle(
                    place.id!!,
                    "YOUR_GOOGLE_PLACES_API_KEY",
                    "address_component"
                )
                // The request runs on the io scheduler and delivers its result on the main thread.
                val observer = single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PlaceSuccessConsumer(this), PlaceErrorConsumer(this))
                // Tracking the subscription lets onPause drop it if the user leaves before the
                // details arrive.
                disposables.add(observer)
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                val statusMessage = Autocomplete.getStatusFromIntent(resultData!!).statusMessage
                // The user sees a generic message rather than the status returned by the widget.
                Toast.makeText(activity, R.string.error_autocomplete, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is never invoked and the save item never appears.
        setHasOptionsMenu(true)
        apiService = ApiClient.getInstance(requireContext())
        // Places must be initialized before the autocomplete button in onViewCreated builds its
        // intent.
        Places.initialize(
            requireContext(),
            "YOUR_GOOGLE_PLACES_API_KEY"
        )

        // The key read depends on isContact. When there are no arguments, addressable stays null
        // and the screen creates.
        val args = arguments
        if (null != args) {
            if (isContact) {
                addressable = args.getParcelable<Parcelable>("extra:contact") as Addressable?
            } else {
                addressable = args.getParcelable<Parcelable>("extra:recipient") as Addressable?
            }
        }

        // The !! holds because isCreating is false only when addressable is non-null.
        val title = if (isCreating) {
            getString(R.string.create_new_contact)
        } else {
            addressable!!.name
        }
        requireActivity().setTitle(title)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_contact, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.done) {
            // validateField returns true on error, hence the negation. Each call sits left of &&
            // proceed, so every field is checked and shows its error in a single pass instead of
            // stopping at the first failure.
            var proceed = !validateField(mEtName, false)
            proceed = !validateField(mEtPostalAddress, false) && proceed
            proceed =
                !validateField(mEtPostalAddressSecond, true) && proceed
            proceed = !validateField(mEtCity, false) && proceed
            proceed = !validateField(mEtPostalCode, false) && proceed
            proceed = !validateField(mEtState, true) && proceed
            // A missing country blocks the save without showing any field error.
            proceed = (countryCode != null) && proceed

            if (proceed) {
                ViewUtils.hideKeyboard(activity, mEtName!!)
                showLoading()

                val name = DensityUtils.getText(mEtName)
                val birthday = if (null != this.birthday) DateUtils.formatIsoDate(
                    this.birthday!!.time
                ) else null
                val line1 = DensityUtils.getText(mEtPostalAddress)
                val line2 = DensityUtils.getText(mEtPostalAddressSecond)
                val zipCode = DensityUtils.getText(mEtPostalCode)
                val state = DensityUtils.getText(mEtState)
                val city = DensityUtils.getText(mEtCity)

                // Locale("", code, "").displayCountry gives the name in the default locale: for
                // "FR" on an English device it yields "France". The raw code is also stored.
                val address = Address(
                    line1, line2, zipCode, state, city,
                    Locale("", countryCode!!, "").displayCountry, countryCode!!
                )
                // These are the group ids held in viewModel.contacts, seeded from the contact in
                // onViewCreated.
                val groups: List<Int> = viewModel.contacts.value as List<Int>
                val data = AddressableData(name, birthday, address, groups)
                // Creating always calls the contact endpoint, whatever isContact says. Otherwise
                // contacts are updated and their response is handed to syncContact, while
                // recipients go through the recipient endpoint.
                if (isCreating) {
                    // io -> asynchronous processing
                    // main -> publish results
                    val request = apiService.createContact(ContactRequest(data))
                        .map(ContactResponseMapper())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                    val observer = request.subscribe(
                        IxritraTabListener(this),
                        Consumer<Throwable> { e ->
                            showSaveError(
                                this, e
                            )
                        }
                    )
                    disposables.add(observer)
                } else if (isContact) {
                    // The id is present here because this branch runs only when the screen is not
                    // creating.
                    val request = apiService.updateContact(
                        (addressable!!.id), ContactRequest(data)
                    )
                        .map(ContactResponseMapper())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                    val observer = request.subscribe(
                        Consumer<ContactResponse> { syncContact(this, it) },
                        Consumer<Throwable> { e ->
                            showSaveError(
                                this, e
                            )
                        }
                    )
                    disposables.add(observer)
                } else {
                    val request = apiService.updateRecipient(
                        (addressable!!.id), RecipientRequest(data)
                    )
                    // The recipient response is not mapped; FragmentRefreshAndResultCallback
                    // receives it directly.
                    val observer = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        FragmentRefreshAndResultCallback(this),
                        Consumer<Throwable> { e -> showSaveError(this, e) }
                    )
                    disposables.add(observer)
                }
            }
            // The click is consumed even when validation fails, so the fields simply keep their
            // error messages.
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        ViewUtils.hideKeyboard(activity, requireView())
        // Dispose the pending subscriptions while keeping the holder usable
        disposables.clear()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)

        viewModel = ViewModelProvider(this).get(GroupContactViewModel::class.java)
        // Confirming the dialog hands the click to SaveClickListener with this fragment.
        mBtnDelete!!.setOnClickListener {
            AlertDialog.Builder(it.context).setTitle(R.string.delete_contact).setMessage(R.string.contact_deletion)
                .setPositiveButton(R.string.delete, SaveClickListener(this)).setNegativeButton(R.string.cancel, null).show()
        }
        // The delete button appears only when editing an existing contact.
        mBtnDelete!!.setVisibility(if ((isCreating) || !isContact) View.GONE else View.VISIBLE)
        countryPicker!!.setOnCountryChangeListener(CountryCodeListener(this))
        // fillAddress sets countryCode. The French default applies only when nothing has been
        // chosen, so a country kept in the field survives when the view is recreated.
        if (null != addressable) {
            TextInputUtils.setEditTextText(mEtName!!, addressable!!.name)
            fillAddress(addressable!!.address)
        } else if (null == countryCode) {
            // Default to France
            countryCode = Locale.FRANCE.country
            countryPicker!!.setCountryForNameCode(Locale.FRANCE.country)
        }

        // Address autocomplete is offered only while creating.
        if (!isCreating) {
            view.findViewById<View>(R.id.autocomplete_container).setVisibility(View.GONE)
        }
        mBtnAutocomplete!!.setOnClickListener {
            startActivityForResult(
                Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, listOf(Place.Field.ID)).build(requireContext()),
                AUTOCOMPLETE_REQUEST_CODE
            )
        }
        if (isContact) {
            // Fill groups by default
            contactGroupsContainer!!.setVisibility(View.VISIBLE)
            // The cast to Contact relies on isContact. It seeds the selected ids that save and the
            // group list both read.
            if (!isCreating) {
                viewModel.contacts.value = (addressable as Contact?)!!.groupIds
            }

            groupsAdapter = GroupAdapter(GroupClickHandler(this))
            contactGroupsList!!.setAdapter(groupsAdapter)

            // The create-group action is delegated to ActionClickListener with the value 1.
            contactGroupsContainer!!.findViewById<View>(R.id.create_contact_group)
                .setOnClickListener(ActionClickListener(1, this))
        } else {
            contactGroupsContainer!!.setVisibility(View.GONE)
        }

        if (isContact) {
            // Combine the stored groups with the selected group ids
            val computedLiveData = combine(
                viewModel.repository.groupDao.observeGroups(),
                (viewModel.contacts), { groups, ids -> GroupSelectionLambda()(groups, ids) }
            ).asLiveData()
            computedLiveData.observe(
                viewLifecycleOwner,
                { groupsAdapter!!.submitList(it) }
            )
        }

        if (!isContact) {
            mBirthday!!.setVisibility(View.GONE)
        } else {
            var date: Date? = null
            if (null != addressable) {
                val birthday = (addressable as Contact?)!!.birthday
                // The birthday is parsed with the ISO format, the same format that formatIsoDate
                // produces on save.
                date = if (null != birthday) DateUtils.isoDateFormat.parse(birthday) else null
            }

            if (null != date) {
                // Attach date if possible
                val birthday = Calendar.getInstance()
                birthday.time = date
                this.birthday = birthday
                // The field shows the date in the default locale's format, while the Calendar
                // keeps the value that will be saved.
                mBirthday!!.editText!!.setText(DateFormat.getDateInstance().format(birthday.time))
            }

            // Both a tap and a long press open the picker.
            mBirthday!!.editText!!.setOnLongClickListener { showBirthdayPicker(); true }
            mBirthday!!.editText!!.setOnClickListener { showBirthdayPicker() }
        }

        mEtPostalCode!!.editText!!.setOnEditorActionListener(CityEditorActionListener(this))
    }

    /**
     * True when there are no arguments at all, or when "extra:contact" holds a parcelable. A
     * bundle carrying only "extra:recipient" yields false.
     */
    val isContact: Boolean
        get() = (null == arguments) || (null != requireArguments().getParcelable<Parcelable>(
            "extra:contact"
        ))

    /**
     * Writes the address fields, then resolves countryCode in order: the address code, then a
     * match on the country name, then France.
     */
    fun fillAddress(address: Address) {
        TextInputUtils.setEditTextText(mEtPostalAddress!!, address.line1)
        TextInputUtils.setEditTextText(mEtPostalAddressSecond!!, address.line2)
        TextInputUtils.setEditTextText(mEtPostalCode!!, address.zipCode)
        TextInputUtils.setEditTextText(mEtCity!!, address.city)
        TextInputUtils.setEditTextText(mEtState!!, address.state)

        val country = address.countryCode
        if (null != country && country.isNotEmpty()) {
            // Locale upper-cases the country, so "fr" becomes "FR".
            countryCode = Locale("", country, "").country
        }

        // Fall back to matching the country name against the available locales
        if (null == countryCode) {
            val localeCountryName = address.country
            var result: String?
            result = null
            // The comparison uses normalized display names in the default locale and takes the
            // first match. For example, "France" matches fr_FR and gives "FR".
            failure@ for (item in Locale.getAvailableLocales()) {
                if (StringMatcher.normalizeText(item.displayCountry) ==
                    StringMatcher.normalizeText(localeCountryName)
                ) {
                    result = item.country
                    break@failure
                }
            }

            if (null != result) {
                countryCode = result
            } else {
                countryCode = Locale.FRANCE.country
            }
        }
        countryPicker!!.setCountryForNameCode(countryCode)
    }

    /**
     * Returns true when the field is invalid. An empty mandatory field fails first. After that,
     * with counterMaxLength 35, a 40-character value fails; a limit of 0 or less skips the length
     * check. A passing field has its error cleared.
     */
    fun validateField(layout: TextInputLayout?, isOptional: Boolean): Boolean {
        if (!isOptional && TextInputUtils.isEditTextEmpty(layout!!)) {
            layout!!.error = getString(R.string.mandatory_field)
            return true
        } else if (((layout!!.counterMaxLength > 0) && (TextInputUtils.getEditTextText(layout).length > layout.counterMaxLength))) {
            layout.error = getString(R.string.message_length_error)
            return true
        }
        layout.error = null
        return false
    }

    /**
     * Enables every input; disableInputs below mirrors it one field at a time.
     */
    override fun enableInputs() {
        mEtName!!.isEnabled = true
        mEtPostalAddress!!.isEnabled = true
        mEtPostalAddressSecond!!.isEnabled = true
        mEtPostalCode!!.isEnabled = true
        mEtState!!.isEnabled = true
        mEtCity!!.isEnabled = true
        countryPicker!!.isEnabled = true
        mBtnDelete!!.isEnabled = true
        mBtnAutocomplete!!.isEnabled = true
        mBirthday!!.isEnabled = true
    }

    override fun disableInputs() {
        mEtName!!.isEnabled = false
        mEtPostalAddress!!.isEnabled = false
        mEtPostalAddressSecond!!.isEnabled = false
        mEtPostalCode!!.isEnabled = false
        mEtState!!.isEnabled = false
        mEtCity!!.isEnabled = false
        countryPicker!!.isEnabled = false
        mBtnDelete!!.isEnabled = false
        mBtnAutocomplete!!.isEnabled = false
        mBirthday!!.isEnabled = false
    }

    /**
     * Drives the title, the save branch, the visibility of the delete button and autocomplete, and
     * the message chosen by showSaveError.
     */
    val isCreating: Boolean
        get() = null == addressable

    /**
     * MaterialDatePicker works in UTC milliseconds, so the offset is added to keep the same
     * calendar day. Local midnight at UTC+2 is 22:00 UTC on the previous day, and adding 2 hours
     * moves it back to 00:00 UTC of the right day.
     */
    fun showBirthdayPicker() {
        val datePicker = MaterialDatePicker.Builder.datePicker()
            .setSelection(if ((null != birthday)) birthday!!.timeInMillis + birthday!!.timeZone.getOffset(birthday!!.timeInMillis) else System.currentTimeMillis())
            .build()
        datePicker.addOnPositiveButtonClickListener(BirthdaySelectionListener(this))
        // BirthdaySelectionListener receives the chosen date.
        datePicker.show(childFragmentManager, null)
    }

    /**
     * Swaps the delete button's label and toggles the loading state together.
     */
    fun setDeleteInProgress(inProgress: Boolean) {
        mBtnDelete!!.setText(if (inProgress) R.string.deleting else R.string.delete_contact)
        if (inProgress) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    companion object {
        const val NO_FLAGS: Int = 0

        /**
         * Matched in onActivityResult to recognise the autocomplete result.
         */
        private const val AUTOCOMPLETE_REQUEST_CODE = 1

        @JvmStatic
        fun showSaveError(fragment: AddressableFragment, e: Throwable) {
            val error = if (fragment.isCreating) {
                R.string.create_contact_error
            } else {
                if (fragment.isContact) {
                    R.string.update_contact_error
                } else {
                    R.string.update_recipient_error
                }
            }

            if (null != fragment.getView() && null != fragment.activity) {
                fragment.activity!!.showError(e, DialogType.NONE)
                fragment.hideLoading()
                Toast.makeText(
                    fragment.activity,
                    error,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        @JvmStatic
        fun syncContact(fragment: AddressableFragment, response: ContactResponse) {
            val contact: Contact = response.contact
            val viewModel = fragment.viewModel
            val callback = ContactRepository(fragment, contact)
            viewModel.viewModelScope.launch { DeleteContactLambda(viewModel, contact, callback)() }
        }
    }
}
