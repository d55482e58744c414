package com.paypal.android.platform.authsdk.otplogin.ui.phone

import android.view.View
import io.valribex.android.app.ixritra.autofill.AutofillActivity

/** Shared click listener: [a] selects the handler, [b] is the object it acts on. */
class b_2(@JvmField val a: Int, @JvmField val b: Any) :
    android.view.View.OnClickListener {
    override fun onClick(view: View) {
        // Any value of a other than 0 takes the AutofillActivity branch, so b must then be that
        // activity.
        when (a) {
            0 -> OtpPhoneFragment.A(b as OtpPhoneFragment, view)
            else -> (b as AutofillActivity).finishWithSelection(null)
        }
    }
}
