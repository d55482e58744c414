/*
 * Builds the post card binding on demand as the initializer of CardView's lazy property, by
 * inflating the post card layout, attaching it to the card and gathering its two LayoutViews.
 */
package io.valribex.android.app.ui.views

import android.content.Context
import android.view.LayoutInflater

import androidx.constraintlayout.motion.widget.MotionLayout

import android.view.View
import androidx.viewbinding.ViewBindings

import io.valribex.android.R
import io.valribex.android.app.iguane.views.LayoutView

import binding.MotionLayoutsBinding

class PostCardBinder(val context: Context, val cardView: CardView) :
    () -> MotionLayoutsBinding {
    override fun invoke(): MotionLayoutsBinding {
        // Each invoke inflates and adds a new copy of the layout, and the lazy delegate limits
        // this to one.
        val root = LayoutInflater.from(context).inflate(R.layout.view_postcard, cardView, false)
        cardView.addView(root)
        val viewId = R.id.back
        // Any missing id throws a NullPointerException naming the resource, and a front or back
        // view of another type fails the LayoutView cast.
        val back = ViewBindings.findChildViewById<View>(root, R.id.back) as LayoutView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(viewId)))
        // The two overlays only have to exist; neither is passed to the binding.
        val backOverlay = ViewBindings.findChildViewById<View>(root, R.id.back_overlay)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.back_overlay)))
        val front = ViewBindings.findChildViewById<View>(root, R.id.front) as LayoutView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.front)))
        val frontOverlay = ViewBindings.findChildViewById<View>(root, R.id.front_overlay)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.front_overlay)))
        // The root must be a MotionLayout, and it is passed to the binding twice, as the first and
        // the last argument.
        val secondMotionCardView = root as MotionLayout
        return MotionLayoutsBinding(
            secondMotionCardView,
            back,
            front,
            secondMotionCardView
        )
    }
}
