/*
 * Click listener that dismisses the bottom sheet it was built with, whichever view was clicked.
 */
package app.dialogs

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class DismissClickListener2(private val sheet: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        sheet.dismiss()
    }
}
