/*
 * Builds the greeting card binding on demand as the initializer of CardView's lazy property: it
 * inflates the greeting layout, attaches it to the card and gathers the four panels.
 */
package io.valribex.android.app.ui.views

import android.content.Context
import android.view.LayoutInflater

import androidx.constraintlayout.motion.widget.MotionLayout

import android.view.View
import androidx.viewbinding.ViewBindings

import io.valribex.android.R
import io.valribex.android.app.iguane.views.LayoutView

import binding.MotionPanelsBinding

class GreetingCardBinder(val context: Context, val cardView: CardView) :
    () -> MotionPanelsBinding {
    override fun invoke(): MotionPanelsBinding {
        // The layout is inflated without attaching and then added explicitly, so each invoke adds
        // another copy; the lazy delegate calls it only once.
        val root = LayoutInflater.from(context).inflate(R.layout.view_greeting_card, cardView, false)
        cardView.addView(root)
        val viewId = R.id.A
        // A missing panel id fails at once with a NullPointerException naming the resource, and a
        // view of another type fails the LayoutView cast.
        val A = ViewBindings.findChildViewById<View>(root, R.id.A) as LayoutView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(viewId)))
        val B = ViewBindings.findChildViewById<View>(root, R.id.B) as LayoutView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.B)))
        val C = ViewBindings.findChildViewById<View>(root, R.id.C) as LayoutView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.C)))
        val D = ViewBindings.findChildViewById<View>(root, R.id.D) as LayoutView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.D)))
        // The root itself must be a MotionLayout, and it is passed to the binding twice, as the
        // first and the last argument.
        val greetingMotionLayout = root as MotionLayout
        return MotionPanelsBinding(greetingMotionLayout, A, B, C, D, greetingMotionLayout)
    }
}
