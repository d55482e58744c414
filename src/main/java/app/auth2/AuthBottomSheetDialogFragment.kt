/*
 * Shows the authentication screen inside a Material bottom sheet. The dialog built by the base
 * class gets a show listener that expands it. Once the view exists, a state callback is registered
 * on the dialog's behavior, and an AuthenticationFragment is placed into the sheet's placeholder
 * as a child fragment. On dismissal the optional onDismissAction runs before the base class
 * handles the dismiss.
 */
package app.auth2

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.valribex.android.R
import io.valribex.android.app.login.AuthenticationFragment

class AuthBottomSheetDialogFragment(
    val onDismissAction: (() -> Unit)?,
    val onLoginAction: (Boolean) -> Unit,
) : BottomSheetDialogFragment() {
    // Material 1.4 has no layout constructor, so the sheet's layout is inflated here.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_bottom_authentication, container, false)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            this.setOnShowListener(BottomSheetShowListener())
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        onDismissAction?.invoke()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //& BOTTOM SHEET
        //& CALLBACK

        val dialog = getDialog() as BottomSheetDialog

        // The callback receives this fragment so that it can get the context it needs to rebuild
        // the sheet background, and the rounding is applied only when the behavior reports a state
        // change.
        dialog.behavior.addBottomSheetCallback(BottomSheetStateCallback(this))

        val fragment = AuthenticationFragment()
        val transaction = childFragmentManager.beginTransaction()
        // replace swaps out any fragment already in placeHolderBottomSheet instead of stacking
        // another on it; commit() schedules the transaction rather than running it at once.
        transaction.replace(R.id.placeHolderBottomSheet, fragment, null)
        transaction.commit()
    }
}
