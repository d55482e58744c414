package com.paypal.android.platform.authsdk.otplogin.ui.phone

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.ixritra.ui2.IxritraConfirmationDialog
import results.FragmentResultSender

/** Shared click listener: [a] selects the handler, [b] is the fragment it acts on. */
class e_2(
  @JvmField val b: Fragment,
  @JvmField val a: Int
): android.view.View.OnClickListener
{
  override fun onClick(view: View) {
    // Any value of a other than 0 treats b as IxritraConfirmationDialog.
    when (a) {
      0 -> OtpPhoneFragment.x(b as OtpPhoneFragment, view)
      else -> {
        val dialog = b as IxritraConfirmationDialog
        // Reports a negative answer to the caller, then closes the dialog
        val bundle = Bundle()
        bundle.putBoolean("confirmation:result:arg", false)
        // Sent before dismiss, under the same key and argument name the positive path uses, so the
        // caller reads one boolean for either answer.
        FragmentResultSender.send(bundle, dialog, "confirmation:result")
        dialog.dismiss()
      }
    }
  }
}
