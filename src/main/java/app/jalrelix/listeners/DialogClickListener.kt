/*
 * Routes dialog clicks by kind to one of four targets: dismiss a bottom sheet, prompt to remove
 * theme image customizations, confirm pages creation, or submit a coupon. Each kind casts the
 * target to its own type, so the pair given at construction must match.
 */
package app.jalrelix.listeners

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.creation.editor.RemoveCustomizationsPrompt
import app.creation.editor.ThemeImageEditionFragment
import app.ixritra.ui2.IxritraConfirmationDialog
import app.ixritra.ui2.IxritraPagesFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.valribex.android.app.widgets.CouponInputView
import kotlinx.coroutines.launch

class DialogClickListener(val kind: Int, val target: Any) : View.OnClickListener {

    companion object {
        const val CLOSE = 0
        const val CLEAR = 1
        const val CONFIRM = 2
        const val SUBMIT = 3
    }
    override fun onClick(view: View) {
        when (kind) {
            CLOSE -> (target as BottomSheetDialog).dismiss()
            CLEAR -> (target as ThemeImageEditionFragment).run {
                // The prompt runs in a coroutine on the view lifecycle scope, which is cancelled
                // when the fragment's view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch { RemoveCustomizationsPrompt(this@run) }
            }

            CONFIRM -> (target as IxritraPagesFragment).run {
                // Only an explicit true in saved state finishes creation; false or a missing value
                // shows the confirmation dialog instead.
                if (viewModel.savedState.get<Boolean>("is:confirmed") == true) {
                    requestCreationFinish()
                } else IxritraConfirmationDialog().show(parentFragmentManager, null)
            }

            else -> (target as CouponInputView).submitCoupon()
        }
    }
}
