/*
 * Builds Snackbars that host a caller-supplied view on a bar tinted with a color resource, either
 * anchored above a view or pinned to the top. Tapping the custom view dismisses the bar. The make
 * methods leave showing to the caller, while displayUpdate shows an update prompt at once.
 */
package io.valribex.android.app.core

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import io.valribex.android.R
import io.valribex.android.app.managers.ShareManager

object ValribexSnackbar {
    fun make(anchor: View, customView: View, color: Int, duration: Int = 5000): Snackbar {
        val snackbar = Snackbar.make(anchor, "", duration).apply {
            // Using the same view as the anchor places the bar just above it rather than at the
            // screen edge.
            anchorView = anchor

            (view as ViewGroup).addView(customView)
            customView.setOnClickListener { dismiss() }

            // The tint is applied only when the bar's background is a GradientDrawable; otherwise
            // the color is ignored.
            val background = view.background as? GradientDrawable
            background?.setColor(ContextCompat.getColor(context, color))
        }
        return snackbar
    }

    fun makeTop(anchor: View, customView: View, color: Int, duration: Int = 5000): Snackbar {
        return Snackbar.make(anchor, "", duration).apply {
            (view as ViewGroup).addView(customView)
            customView.setOnClickListener { dismiss() }

            // Top gravity moves the bar off its default bottom edge; the cast requires FrameLayout
            // layout params.
            val params = view.layoutParams as FrameLayout.LayoutParams
            params.gravity = Gravity.TOP
            view.layoutParams = params

            val background = view.background as? GradientDrawable
            background?.setColor(ContextCompat.getColor(context, color))
        }
    }

    fun displayUpdate(view: View): Snackbar {
        val snackbar = Snackbar.make(view, R.string.error_unknown_format, Snackbar.LENGTH_LONG).apply {
            setAction(R.string.action_update) { ShareManager.goToGooglePlay(view.context) }
            setActionTextColor(ContextCompat.getColor(view.context, R.color.red))
        }
        snackbar.show()
        return snackbar
    }
}
