/*
 * Builds a coupon form from a text field, an add button and a progress bar, and shows results by
 * recoloring the field's error state and the button. A button click calls submitCoupon, which
 * either clears a shown status or passes non-empty text to the CouponEnteredListener. Any edit of
 * the text resets the form to its neutral blue look. The caller then drives the outcome through
 * setLoading, setSuccess or showApplied, and setError.
 */
package io.valribex.android.app.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import binding.ProgressFormBinding
import app.widgets.events.CouponEditorActionListener
import io.valribex.android.R
import io.valribex.android.app.utils.getText

/**
 * flag is passed to ConstraintLayout as its default style attribute.
 */
class CouponInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, flag: Int = DEFAULT_FLAG) : ConstraintLayout(context, attrs, flag) {

    private val binding: ProgressFormBinding
    /**
     * Stays null until setCouponEnteredListener is called; until then a valid submission is
     * silently dropped.
     */
    private var couponEnteredListener: CouponEnteredListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_coupon_input, this)

        // Look up the views of the inflated layout, failing on the first missing one
        val addCoupon = ViewBindings.findChildViewById<Button>(this, R.id.add_coupon)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.add_coupon))
        val couponLoading = ViewBindings.findChildViewById<ProgressBar>(this, R.id.coupon_loading)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.coupon_loading))
        val promoEdit = ViewBindings.findChildViewById<ControlledTextInputLayout>(this, R.id.promo_edit)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.promo_edit))
        binding = ProgressFormBinding(this, addCoupon, couponLoading, promoEdit)
        binding.addCoupon.setOnClickListener {
            submitCoupon()
        }
        // Clears any shown status as soon as the text changes, so an old result never sits beside
        // edited text.
        binding.promoEdit.editText?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                resetState()
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        // AllCaps upper-cases text entering the field, so the listener receives upper-case codes.
        binding.promoEdit.editText?.filters = arrayOf(InputFilter.AllCaps())
        binding.promoEdit.editText?.setOnEditorActionListener(CouponEditorActionListener(this))
    }

    fun submitCoupon() {
        // Every status set through showStatus, success included, sets error, so pressing the
        // button while one shows clears the field instead of submitting.
        if (binding.promoEdit.error != null) { // error case
            resetState()
            // Clearing the text also fires the watcher, which calls resetState again.
            binding.promoEdit.editText?.setText(null)
        } else { // happy case
            val coupon = binding.promoEdit.getText()
            // An empty field gets a red mandatory message and a clear button, so the next press
            // takes the error branch.
            if (coupon.isEmpty()) {
                showStatus(context.getString(R.string.mandatory_field), ContextCompat.getColor(context, R.color.red), null, R.string.clear)
            } else {
                couponEnteredListener?.onCouponEntered(coupon)
            }
        }
    }

    /**
     * Restores the neutral look: no error, night-blue text, blue stroke, hint and button, and the
     * add label.
     */
    fun resetState() {
        val color = ContextCompat.getColor(context, R.color.blue)
        with(binding.promoEdit) {
            error = null
            editText?.setTextColor(ContextCompat.getColor(context, R.color.nightBlue))
            setBoxStrokeColor(color)
            hintTextColor = ColorStateList.valueOf(color)
        }
        binding.addCoupon.setBackgroundColor(color)
        binding.addCoupon.setText(R.string.add)
    }

    /**
     * Uses the field's error slot for any status, which puts submitCoupon into its clearing
     * branch; a null icon or buttonText leaves that part as it was.
     */
    fun showStatus(
        statusText: String,
        @ColorInt color: Int,
        @DrawableRes icon: Int?,
        @StringRes buttonText: Int?
    ) {
        with(binding) {
            if (icon != null) {
                promoEdit.setErrorIconDrawable(icon)
            }
            with(promoEdit) {
                error = statusText
                editText?.setTextColor(color)
                setErrorTextColor(ColorStateList.valueOf(color))
                setErrorIconTintList(ColorStateList.valueOf(color))
                setBoxStrokeErrorColor(ColorStateList.valueOf(color))
                setBoxStrokeColor(color)
                hintTextColor = ColorStateList.valueOf(color)
            }
            if (buttonText != null) {
                addCoupon.setText(buttonText)
                addCoupon.setBackgroundColor(color)
            }
        }
    }

    /**
     * setText fires the watcher first, which resets any prior status, so submitCoupon then takes
     * the submitting branch.
     */
    fun setCoupon(code: String) {
        binding.promoEdit.editText?.setText(code)
        submitCoupon()
    }

    fun showApplied() {
        setSuccess(R.string.applied)
    }

    fun getCoupon() = binding.promoEdit.editText?.text?.toString()

    fun setCouponEnteredListener(listener: CouponEnteredListener) {
        this.couponEnteredListener = listener
    }

    /**
     * INVISIBLE keeps the button's layout space, so the spinner takes its place without shifting
     * the field; input is disabled meanwhile.
     */
    fun setLoading(isLoading: Boolean) {
        with(binding) {
            addCoupon.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
            couponLoading.visibility = if (isLoading) View.VISIBLE else View.INVISIBLE
            promoEdit.isEnabled = !isLoading
        }
    }

    /**
     * Green status with a check icon; the button keeps its current label and color.
     */
    fun setSuccess(@StringRes status: Int) {
        showStatus(
            context.getString(status),
            ContextCompat.getColor(context, R.color.green),
            R.drawable.ic_check,
            null
        )
    }

    /**
     * Red status with the button switched to the clear label, so the next press empties the field.
     */
    fun setError(@StringRes statusText: Int) {
        showStatus(
            context.getString(statusText),
            ContextCompat.getColor(context, R.color.red),
            null,
            R.string.clear
        )
    }

    fun interface CouponEnteredListener {

        fun onCouponEntered(coupon: String)
    }

    companion object {

        const val DEFAULT_FLAG = 0
    }
}
