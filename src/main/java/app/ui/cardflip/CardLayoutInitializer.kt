package app.ui.cardflip

import android.view.View
import io.valribex.android.R
import io.valribex.android.app.ui.views.CardView

class CardLayoutInitializer(
    private val cardView: CardView
) : View.OnLayoutChangeListener{
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Runs once: unregistering first keeps later layout passes from reapplying the shifts and
        // offsets.
        view.removeOnLayoutChangeListener(this)
        // Widths and heights are only known after layout, which is why this work waits for this
        // callback.
        val binder = CardView.getGreetingBindingOf(cardView)

        // Side views start shifted left by their own width
        binder.viewB.pivotX = binder.viewB.width.toFloat()
        binder.viewB.translationX = -binder.viewB.width.toFloat()

        binder.viewD.pivotX = binder.viewD.width.toFloat()
        binder.viewD.translationX = -binder.viewD.width.toFloat()

        cardView.layoutViews.forEach {
            // Flips turn about mid-height, e.g. a 400 px tall view gets pivotY 200.
            it.pivotY = it.height.toFloat() / 2
        }

        // Each side's constraint set gets offsets for the views it does not show, so transitions
        // start from the shifted positions.
        CardView.offsetLayoutView(cardView, binder.layout.getConstraintSet(R.id.SideA), binder.viewB, isReversed = false)
        CardView.offsetLayoutView(cardView, binder.layout.getConstraintSet(R.id.SideA), binder.viewD, isReversed = false)

        CardView.offsetLayoutView(cardView, binder.layout.getConstraintSet(R.id.SideB), binder.viewA, isReversed = true)
        CardView.offsetLayoutView(cardView, binder.layout.getConstraintSet(R.id.SideB), binder.viewC, isReversed = true)

        CardView.offsetLayoutView(cardView, binder.layout.getConstraintSet(R.id.SideC), binder.viewB, isReversed = false)
        CardView.offsetLayoutView(cardView, binder.layout.getConstraintSet(R.id.SideC), binder.viewD, isReversed = false)

        CardView.offsetLayoutView(cardView, binder.layout.getConstraintSet(R.id.SideD), binder.viewC, isReversed = true)
    }
}
