/*
 * A form view that lets the user correct a contact's name and postal address, with a country
 * picker. `setupContact` must run first: it stores the request, fills the fields and chooses a
 * starting country code. `checkFields` marks the first empty required field. `getContactRequest`
 * builds a fresh request from the edited text and the chosen country, and stores it as the current
 * request.
 */
package io.valribex.android.app.ui.activities.contacts

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import io.valribex.android.R
import io.valribex.android.app.data.model.AddressData
import io.valribex.android.app.data.model.AddressableData
import io.valribex.android.app.data.model.ContactRequest
import io.valribex.android.app.utils.CountriesUtils
import io.valribex.android.app.utils.UIUtils
import kotlinx.android.synthetic.main.view_sync_contact_incomplete.view.*
import java.util.Locale

class ContactIncompleteView : ConstraintLayout {


    /**
     * Assigned in `setupContact`. Because it is `lateinit`, calling `getContactRequest` before
     * then throws.
     */
    private lateinit var mContactRequest: ContactRequest
    /**
     * Holds the country code shown in the picker. The picker's listener updates it whenever the
     * user picks another country.
     */
    private var mSelectedCountryCode: String? = null


    constructor(context: Context) : super(context) {
         init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
         init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr:Int) : super(context, attrs, defStyleAttr) {
         init()
    }


    /**
     * Every constructor calls this, so the child views exist before `setupContact` fills them.
     */
    private fun init() {
        inflate(context, R.layout.view_sync_contact_incomplete, this)
    }

    fun setupContact(contactRequest: ContactRequest) {
        mContactRequest = contactRequest
        val address = contactRequest.addressable.address
        val addressable = contactRequest.addressable

        editName.setText(addressable.name)
        editAddress.setText(address.line1)
        editCity.setText(address.city)
        editZipcode.setText(address.zipCode)

        country_picker.setOnCountryChangeListener {
            mSelectedCountryCode = country_picker.selectedCountryNameCode
        }

        // The code is chosen in this order: the address's non-empty `countryCode`, then a locale
        // looked up from the country name, then France. For example, an empty code plus a name the
        // lookup cannot match ends with France's code.
        mSelectedCountryCode = null
        if (address.countryCode.isNotEmpty()) {
            mSelectedCountryCode = address.countryCode
        }

        if (mSelectedCountryCode == null) {
            val fromCountryName = CountriesUtils.getLocaleFromCountryName(address.country)
            mSelectedCountryCode = fromCountryName?.country
        }

        if (mSelectedCountryCode == null) {
            mSelectedCountryCode = Locale.FRANCE.country
        }

        // The France fallback above means the code is set by this point, so the `!!` holds.
        country_picker.setCountryForNameCode(mSelectedCountryCode!!)
    }

    fun getContactRequest(): ContactRequest {
        val address = mContactRequest.addressable.address

        // The country name is taken from the selected code, not the old address text, so it
        // follows the picker. `line2` and `state` are not editable here and are copied from the
        // previous request.
        val data = AddressData(
                UIUtils.getText(editAddress),
                address.line2,
                UIUtils.getText(editZipcode),
                address.state,
                UIUtils.getText(editCity),
                CountriesUtils.getLocaleFromCountryCode(mSelectedCountryCode!!).displayCountry,
                mSelectedCountryCode!!
        )

        val addressable = AddressableData(UIUtils.getText(editName), null, data)
        // Replacing the stored request means a later call reads `line2` and `state` from this new
        // version.
        val contactRequest = ContactRequest(addressable)
        mContactRequest = contactRequest
        return contactRequest
    }

    /**
     * Stops at the first empty field and sets an error on that field only. For example, with both
     * name and city blank, only the name field is flagged.
     */
    fun checkFields(): Boolean {
        if (UIUtils.isEmpty(editName)) {
            editName.error = context.resources.getString(R.string.mandatory_field)
            return false
        }
        if (UIUtils.isEmpty(editAddress)) {
            editAddress.error = context.resources.getString(R.string.mandatory_field)
            return false
        }
        if (UIUtils.isEmpty(editCity)) {
            editCity.error = context.resources.getString(R.string.mandatory_field)
            return false
        }
        return mSelectedCountryCode != null
    }
}
