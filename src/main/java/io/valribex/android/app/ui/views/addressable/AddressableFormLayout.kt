/*
 * A scrolling form view that inflates an address layout, looks up its text fields, country picker
 * and button through the companion bind function, and exposes name, birthday and address as
 * properties backed by those fields. Writes go through setLayoutText, while reads build values
 * from the current field text. validateForm runs validateLayout over the text fields and checks
 * the country picker. enableFields and disableFields switch every input and the submit button
 * together. bind must finish in init before any other member touches binding.
 */
package io.valribex.android.app.ui.views.addressable

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import binding.PhoneFormBinding
import com.hbb20.CountryCodePicker
import io.valribex.android.R
import io.valribex.android.app.data.model.Address
import io.valribex.android.app.widgets.ControlledTextInputLayout
import app.ixritra.ui.DialogClickListener
import app.util.TextInputUtils
import views.ViewFinder
import java.text.DateFormat
import java.util.Date
import java.util.Locale

class AddressableFormLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : NestedScrollView(context, attributeSet, 0) {

    /**
     * Turns back on exactly the controls that disableFields turns off, so the two lists must be
     * kept in step when fields are added.
     */
    fun enableFields() {
        binding.submitButton.isEnabled = true
        binding.thirdInput.isEnabled = true
        binding.firstInput.isEnabled = true
        binding.fourthInput.isEnabled = true
        binding.fifthInput.isEnabled = true
        binding.sixthInput.isEnabled = true
        binding.secondInput.isEnabled = true
        binding.seventhInput.isEnabled = true
        binding.countryPicker.isEnabled = true
    }

    // Every field is validated, even after a failure, so that all errors are shown at once.
    fun validateForm(): Boolean {
        var validated = validateLayout(binding.thirdInput, false)
        validated = validateLayout(binding.fourthInput, false) && validated
        validated = validateLayout(binding.fifthInput, true) && validated
        validated = validateLayout(binding.sixthInput, false) && validated
        validated = validateLayout(binding.secondInput, false) && validated
        validated = validateLayout(binding.seventhInput, true) && validated
        // A missing country selection makes the result false, but unlike the text fields it sets
        // no error on any view.
        validated =
            validated && (binding.countryPicker.selectedCountryNameCode != null)


        return validated
    }


    /**
     * Only the submit button is wired here, and the caller decides what a click does.
     */
    fun setOnFindPlaceButtonClickListener(onClickListener: View.OnClickListener) {
        binding.submitButton.setOnClickListener(onClickListener)
    }


    /**
     * A non-null date is shown in the first input using the default locale's default date style. A
     * null value clears the stored date but leaves the field's text as it was.
     */
    var birthday: Date? = null
        set(value) {
            field = value
            value?.let {
                val currentDateTime =
                    DateFormat.getDateInstance().format(it)
                setLayoutText(layout = binding.firstInput, string = currentDateTime)
            }
        }


    /**
     * Locks the whole form, including the country picker and the submit button, so no input can
     * change while disabled.
     */
    fun disableFields() {
        binding.submitButton.isEnabled = false
        binding.thirdInput.isEnabled = false
        binding.firstInput.isEnabled = false
        binding.fourthInput.isEnabled = false
        binding.fifthInput.isEnabled = false
        binding.sixthInput.isEnabled = false
        binding.secondInput.isEnabled = false
        binding.seventhInput.isEnabled = false
        binding.countryPicker.isEnabled = false
    }

    /**
     * Set once in init from bind, and every accessor below reaches the fields through it.
     */
    private val binding: PhoneFormBinding
    /**
     * Built again on every read, so it reflects whatever the user has typed, and a field without
     * an editText yields null. Reading with no country selected throws because of the !!
     * assertion. country is the code's display name in the default locale, so "FR" gives "France"
     * under an English locale.
     */
    var address: Address
        get() = Address(
            line1 = binding.fourthInput.editText?.text?.toString(),
            line2 = binding.fifthInput.editText?.text?.toString(),
            zipCode = binding.sixthInput.editText?.text?.toString(),
            city = binding.secondInput.editText?.text?.toString(),
            state = binding.seventhInput.editText?.text?.toString(),
            countryCode = binding.countryPicker.selectedCountryNameCode,
            country = Locale(
                "", binding.countryPicker.selectedCountryNameCode!!, ""
            ).displayCountry
        )
        set(value) {
            // Only the five address fields and the country are written; name and birthday stay
            // unchanged.
            setLayoutText(layout = binding.fourthInput, string = value.line1)
            setLayoutText(layout = binding.fifthInput, string = value.line2)
            setLayoutText(layout = binding.sixthInput, string = value.zipCode)
            setLayoutText(layout = binding.secondInput, string = value.city)
            setLayoutText(layout = binding.seventhInput, string = value.state)
            binding.countryPicker.setCountryForNameCode(value.countryCode)

        }

    init {

        // The layout is inflated without attaching it and then added explicitly, which makes it
        // the NestedScrollView's single child.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_addressable_form, this, false)
        addView(view)
        // bind throws NullPointerException, naming the resource, if any expected child id is
        // missing from the layout.
        binding = bind(view)
        // Taps on the birthday field's edit text are routed to DialogClickListener together with
        // this view.
        binding.firstInput.editText?.setOnClickListener(DialogClickListener(1, this))

    }

    /**
     * Reads the live text of the third input, or null if it has no editText. Writes go through
     * setLayoutText so the hint does not animate.
     */
    var name: String?
        get() = binding.thirdInput.editText?.text?.toString()
        set(value) {
            setLayoutText(layout = binding.thirdInput, string = value)
        }

    companion object {
        /**
         * A counter max length at or below this value means validateLayout skips the length check.
         */
        const val DEFAULT_ZERO = 0


        /**
         * Finds each child by id under the inflated root and stops at the first one missing. The
         * root is cast to LinearLayout, so the layout's root element must be one.
         */
        fun bind(view: View): PhoneFormBinding {
            val birthday_layout = ViewFinder.findChildViewById<ControlledTextInputLayout>(R.id.birthday_layout, view)
                ?: throw NullPointerException(
                    "Missing required view with ID: "
                        .plus(view.resources.getResourceName(R.id.birthday_layout))
                )

            val city_layout =
                ViewFinder.findChildViewById<ControlledTextInputLayout>(R.id.city_layout, view)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(R.id.city_layout)
                        )
                    )
            val country_picker = ViewFinder.findChildViewById<CountryCodePicker>(R.id.country_picker, view)
                ?: throw NullPointerException(
                    "Missing required view with ID: "
                        .plus(view.resources.getResourceName(R.id.country_picker))
                )
            val find_place_button =
                ViewFinder.findChildViewById<Button>(R.id.find_place_button, view)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(
                                R.id.find_place_button
                            )
                        )
                    )

            val name_layout =
                ViewFinder.findChildViewById<ControlledTextInputLayout>(R.id.name_layout, view)
                    ?: throw NullPointerException(
                        "Missing required view with ID: "
                            .plus(view.resources.getResourceName(R.id.name_layout))
                    )

            val postal_address_layout =
                ViewFinder.findChildViewById<ControlledTextInputLayout>(R.id.postal_address_layout, view)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(R.id.postal_address_layout)
                        )
                    )

            val postal_address_second_layout =
                ViewFinder.findChildViewById<ControlledTextInputLayout>(R.id.postal_address_second_layout, view)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(R.id.postal_address_second_layout)
                        )
                    )

            val postal_code_layout =
                ViewFinder.findChildViewById<ControlledTextInputLayout>(R.id.postal_code_layout, view)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(R.id.postal_code_layout)
                        )
                    )

            val state_layout =
                ViewFinder.findChildViewById<ControlledTextInputLayout>(R.id.state_layout, view)
                    ?: throw NullPointerException(
                        "Missing required view with ID: "
                            .plus(view.resources.getResourceName(R.id.state_layout))
                    )
            // The arguments are positional, so their order must match the PhoneFormBinding
            // constructor exactly.
            return PhoneFormBinding(
                (view as LinearLayout),
                birthday_layout,
                city_layout,
                country_picker,
                find_place_button,
                name_layout,
                postal_address_layout,
                postal_address_second_layout,
                postal_code_layout,
                state_layout
            )
        }
    }

    /**
     * Hint animation is switched off around the programmatic setText so the label moves without
     * animating, then switched back on for user typing.
     */
    fun setLayoutText(layout: ControlledTextInputLayout, string: String?) {
        layout.isHintAnimationEnabled = false
        layout.editText?.setText(string)
        layout.isHintAnimationEnabled = true
    }

    /**
     * Returns true and clears any error when the field is optional or filled and its text fits
     * counterMaxLength. An empty required field gets the mandatory-field message, and text over
     * the limit gets the length message. For example, a limit of 10 with 12 characters gives false
     * and the length error, while a limit of 0 skips the check. Optional fields that contain text
     * are still length-checked.
     */
    fun validateLayout(layout: ControlledTextInputLayout, optional: Boolean): Boolean {
        var returnable = false
        if (optional || !TextInputUtils.isEditTextEmpty(layout)) {
            layout.error = null

            val maxLength = layout.counterMaxLength
            if (maxLength > DEFAULT_ZERO) {
                val text = TextInputUtils.getEditTextText(layout)
                if (text.length > maxLength) {
                    layout.error = resources.getString(R.string.message_length_error)
                } else {
                    returnable = true
                }
            } else {
                returnable = true
            }
        } else {
            layout.error = resources.getString(R.string.mandatory_field)
        }

        return returnable
    }
}
