/*
 * Scrolls the pay plan fragment's scroll view to its bottom when run.
 */
package app.credits.plans

import android.view.View
import io.valribex.android.app.payment.PayPlanFragment

class ScrollToBottomRunnable(val fragment: PayPlanFragment) : Runnable {
    override fun run() {
        fragment.binding.scroll.fullScroll(View.FOCUS_DOWN)
    }
}
