/*
 * Submits the coupon when the keyboard's Done action fires on the input field.
 */
package app.widgets.events

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import io.valribex.android.app.widgets.CouponInputView

class CouponEditorActionListener(val view: CouponInputView) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            view.submitCoupon()
            // Done is consumed; other actions return false so default handling applies.
            return true
        }
        return false
    }
}
