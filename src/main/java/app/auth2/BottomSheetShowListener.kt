/*
 * Expands the bottom sheet fully as soon as its dialog is shown; the cast requires the dialog to
 * be a BottomSheetDialog.
 */
package app.auth2

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        with(dialog as BottomSheetDialog) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
