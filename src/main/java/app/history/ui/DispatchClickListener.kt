/*
 * Click handler whose kind picks the action. Kind 0 treats the fragment and payload as a
 * card-order fragment and an order. It passes on a cancel-dialog action that carries the order's
 * cancelable flag. Any other kind dismisses the payload bottom sheet and resubmits signup with
 * true.
 */
package app.history.ui

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.valribex.android.app.history.CardOrderFragment
import io.valribex.android.app.history.model.Order
import io.valribex.android.app.ui.fragments.onboarding.SignupFragment

class DispatchClickListener(
    private val fragment: Fragment,
    private val payload: Any?,
    private val kind: Int = 0,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // If the fragment or payload has the wrong type for the kind, a ClassCastException
                // is thrown at click time, not at construction.
                fragment as CardOrderFragment
                val order = payload as Order
                val cancelable = order.isCancelable
                fragment.withCardOrder(ShowCancelDialogAction(fragment, cancelable, order))
            }
            else -> {
                fragment as SignupFragment
                val bottomSheetDialog = payload as BottomSheetDialog
                bottomSheetDialog.dismiss()
                fragment.submitSignup(true)
            }
        }
    }
}
