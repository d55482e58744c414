/*
 * Click listener that dismisses its bottom sheet dialog, whatever view was clicked.
 */
package app.jalrelix.listeners

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class DismissOnClickListener(
    private val dialog: BottomSheetDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
