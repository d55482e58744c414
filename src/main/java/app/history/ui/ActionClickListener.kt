/*
 * Handles one click in one of three ways, chosen by kind: 0 reloads orders from page 1, 1
 * dismisses a bottom sheet, and any other value opens the plans screen.
 */
package app.history.ui

import android.content.Intent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.valribex.android.app.ui.activities.plans.PlansActivity
import io.valribex.android.app.ui.fragments.profile.MenuFragment

class ActionClickListener(private val kind: Int, private val payload: Any) : View.OnClickListener {
    override fun onClick(v: View) = when (kind) {
        // The payload is cast to the type its kind expects, so a mismatched pair throws
        // ClassCastException only when the view is clicked.
        0 -> with(payload as OrdersFragment) {
            viewModel.page = 1
            viewModel.loadOrders()
        }

        1 -> (payload as BottomSheetDialog).dismiss()
        else -> with(payload as MenuFragment) {
            startActivity(Intent(requireContext(), PlansActivity::class.java))
        }
    }
}
