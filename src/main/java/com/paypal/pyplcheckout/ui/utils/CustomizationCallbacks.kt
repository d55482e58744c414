/*
 * Implements three unrelated callbacks, and what context must be depends on which one fires: a
 * dialog positive click passes it on as a function, card input validity toggles the payment
 * screen's save button, and a ready file is sent as an image customization.
 */
package com.paypal.pyplcheckout.ui.utils

import android.net.Uri

import com.stripe.android.view.CardValidCallback

import app.geometry.FileReadyListener
import app.stamp.ComponentDelegate

import io.valribex.android.app.carteblanche.UpdatePaymentMethodFragment
import io.valribex.android.app.iguane.models.Image

class CustomizationCallbacks(val context: Any) :
    DialogMaker.PositiveClickListener,
    CardValidCallback,
    FileReadyListener {
    override fun onPositiveClick(dialog: DialogMaker) {
        DialogPresets.d(context as () -> Unit, dialog)
    }

    override fun onInputChanged(isValid: Boolean, invalidFields: Set<CardValidCallback.Fields>) {
        (this.context as UpdatePaymentMethodFragment).binding.saveButton.isEnabled = isValid
    }

    override fun onFileReady(file: Uri) {
        (this.context as ComponentDelegate).notifyChanged(Image.Customization(file.toString()))
    }
}
