/*
 * Dispatches a view click by the integer a to one of four actions, casting b to the type each
 * branch needs. Branch 2 reveals the text input activity's list and fills it with fonts, and any
 * other value sends a positive confirmation result from a dialog and then dismisses it.
 */
package com.paypal.android.platform.authsdk.splitlogin.ui

import android.os.Bundle
import android.view.View
import com.stripe.android.stripe3ds2.views.InformationZoneView
import app.ixritra.ui2.IxritraConfirmationDialog
import io.valribex.android.app.iguane.edition.FontListAdapter
import io.valribex.android.app.iguane.edition.FontSelectionHandler
import io.valribex.android.app.iguane.edition.TextInputActivity
import results.FragmentResultSender

/** Shared click listener: [a] selects the handler, [b] is the object it acts on. */
class a_2(
  @JvmField val a: Int,
  @JvmField val b: Any
): android.view.View.OnClickListener
{
  override fun onClick(view: View) {
    when (a) {
      0 -> SplitLoginFragment.y(b as SplitLoginFragment, view)
      1 -> InformationZoneView.c(b as InformationZoneView, view)
      2 -> {
        val activity = b as TextInputActivity
        val listContainer = activity.binding.listContainer
        listContainer.visibility = View.VISIBLE
        // A new adapter is built on each click from the view model's fonts, the text input's
        // current font and a handler bound to the activity.
        activity.binding.list.adapter =
          FontListAdapter(activity.viewModel.fonts, activity.textInput.font, FontSelectionHandler(activity))
      }
      else -> {
        val dialog = b as IxritraConfirmationDialog
        // Reports a positive answer to the caller, then closes the dialog
        val bundle = Bundle()
        // The same result and argument keys carry false from the cancel listener, so a receiver
        // tells the answers apart by this boolean.
        bundle.putBoolean("confirmation:result:arg", true)
        FragmentResultSender.send(bundle, dialog, "confirmation:result")
        dialog.dismiss()
      }
    }
  }
}
