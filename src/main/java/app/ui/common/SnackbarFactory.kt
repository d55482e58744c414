package app.ui.common

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import i3.f1_2
import x2.a_2

class SnackbarFactory {

    companion object {

        @JvmStatic
        fun makeCustomSnackbar(anchor: View, customView: View, color: Int): Snackbar {
            // Empty text because customView supplies the content; 5000 is a custom duration in
            // milliseconds, not a LENGTH constant.
            val snackbar = Snackbar.make(anchor, "", 5000)

            // Detach the previous anchor and attach the snackbar to the given view
            snackbar.l?.a()
            val anchorListener = BaseTransientBottomBar.d_2(snackbar, anchor)
            if (f1_2.g_2.b(anchor)) {
                anchor.viewTreeObserver.addOnGlobalLayoutListener(anchorListener)
            }
            anchor.addOnAttachStateChangeListener(anchorListener)
            snackbar.l = anchorListener

            val layout = snackbar.i as ViewGroup
            // Add inflated custom views to layout
            layout.addView(customView as View)
            // Tapping the custom view dismisses the snackbar, replacing any click listener already
            // set on customView.
            customView.setOnClickListener { snackbar.dismiss() }
            (snackbar.i.background as? GradientDrawable)?.apply {
                setColor(a_2.d_2.a(snackbar.h, color))
            }
            return snackbar
        }
    }

}
