/*
 * Submits the e-mail when the keyboard's Done action is pressed. Returning true consumes that
 * action, while any other action returns false and keeps its default handling.
 */
package app.payment.giftplans

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import io.valribex.android.app.payment.giftcards.EmailConfirmationFragment

class SubmitActionListener(
    private val fragment: EmailConfirmationFragment
) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.submitEmail()
            true
        } else false
    }
}
