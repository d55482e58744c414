/*
 * Applies the currency code at the tapped dialog index to the profile, then closes the dialog.
 */
package app.dialogs

import android.content.DialogInterface

class CurrencyDialogListener(private val activity: ProfileFragment, val currencyCodes: Array<String>) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        activity.updateCurrency(currencyCodes[which])
        di.dismiss()
    }
}
