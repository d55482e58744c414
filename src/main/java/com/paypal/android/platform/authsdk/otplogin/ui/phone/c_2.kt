/*
 * Routes a view click to one of four handlers chosen by the integer a, casting the held object b
 * to the type that branch expects. Branches 0 and 1 hand the clicked view to static methods on the
 * target's class, branch 2 builds and shows an informational bottom sheet for a family spaces
 * fragment, and any other value closes a stamp selection fragment with a result. A mismatched pair
 * of a and b fails with a ClassCastException only when the click happens.
 */
package com.paypal.android.platform.authsdk.otplogin.ui.phone

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.paypal.pyplcheckout.ui.feature.address.view.customview.PayPalCountryPickerHeader
import binding.MultipleChoiceDialogBinding
import io.valribex.android.R
import io.valribex.android.app.jalrelix.view.fragment.FamilySpacesFragment
import app.jalrelix.listeners.DialogClickListener
import app.creation.editor.StampSelectionFragment

/** Shared click listener: [a] selects the handler, [b] is the object it acts on. */
class c_2(
  @JvmField val a: Int,
  @JvmField val b: Any
): android.view.View.OnClickListener
{
  override fun onClick(view: View) {
    when (a) {
      0 -> OtpPhoneFragment.z(b as OtpPhoneFragment, view)
      1 -> PayPalCountryPickerHeader.a(b as PayPalCountryPickerHeader, view)
      2 -> {
        val fragment = b as FamilySpacesFragment
        // Bottom sheet explaining family spaces, with a single acknowledge button
        val dialog = BottomSheetDialog(fragment.requireContext())
        val binding = MultipleChoiceDialogBinding.inflate(dialog.layoutInflater)
        dialog.setContentView(binding.root)
        binding.title.text = fragment.getString(R.string.family_spaces_dialog_title)
        binding.description.text = fragment.getString(R.string.family_spaces_dialog_description)
        // Hiding the second button and the image leaves one acknowledge action, which dismisses
        // the sheet.
        binding.secondaryButton.visibility = View.GONE
        binding.image.visibility = View.GONE
        val button = binding.primaryButton
        button.text = fragment.getString(R.string.understood)
        button.setOnClickListener(DialogClickListener(0, dialog))
        dialog.show()
        // A new dialog is built on every click, and the fragment keeps the latest one.
        fragment.bottomSheetDialog = dialog
      }
      else -> (b as StampSelectionFragment).closeWithResult(2, null)
    }
  }
}
