package app.ui.common

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import androidx.core.content.ContextCompat

class SnackbarFactory {

    companion object {

        @JvmStatic
        fun makeCustomSnackbar(anchor: View, customView: View, color: Int): Snackbar {
            // Empty text because customView supplies the content; 5000 is a custom duration in
            // milliseconds, not a LENGTH constant.
            val snackbar = Snackbar.make(anchor, "", 5000)

            // Detach the previous anchor and attach the snackbar to the given view
            snackbar.anchorView = anchor

            val layout = snackbar.view as ViewGroup
            // Add inflated custom views to layout
            layout.addView(customView as View)
            // Tapping the custom view dismisses the snackbar, replacing any click listener already
            // set on customView.
            customView.setOnClickListener { snackbar.dismiss() }
            (snackbar.view.background as? GradientDrawable)?.apply {
                setColor(ContextCompat.getColor(snackbar.context, color))
            }
            return snackbar
        }
    }

}
