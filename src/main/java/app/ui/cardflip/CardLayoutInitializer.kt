/*
 * Prepares the card's panels once, after the first layout gives them real sizes. It sets pivots
 * and starting translations on the panel views, then adjusts the constraint sets for SideA through
 * SideD through CardView.offsetLayoutView.
 */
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
        // Unregisters itself first, so this setup runs only on the first layout change.
        view.removeOnLayoutChangeListener(this)
        val binder = CardView.getGreetingBindingOf(cardView)

        // Side views start shifted left by their own width
        binder.secondPanel.pivotX = binder.secondPanel.width.toFloat()
        // The pivot sits at the right edge: a width of 300 gives pivotX 300 and translationX -300.
        binder.secondPanel.translationX = -binder.secondPanel.width.toFloat()

        binder.fourthPanel.pivotX = binder.fourthPanel.width.toFloat()
        binder.fourthPanel.translationX = -binder.fourthPanel.width.toFloat()

        // Every layout view pivots on its vertical middle; for example, a height of 400 gives
        // pivotY 200.
        cardView.layoutViews.forEach {
            it.pivotY = it.height.toFloat() / 2
        }

        CardView.offsetLayoutView(binder.contentLayout.getConstraintSet(R.id.SideA), binder.secondPanel, false)
        CardView.offsetLayoutView(binder.contentLayout.getConstraintSet(R.id.SideA), binder.fourthPanel, false)

        CardView.offsetLayoutView(binder.contentLayout.getConstraintSet(R.id.SideB), binder.firstPanel, true)
        CardView.offsetLayoutView(binder.contentLayout.getConstraintSet(R.id.SideB), binder.thirdPanel, true)

        CardView.offsetLayoutView(binder.contentLayout.getConstraintSet(R.id.SideC), binder.secondPanel, false)
        CardView.offsetLayoutView(binder.contentLayout.getConstraintSet(R.id.SideC), binder.fourthPanel, false)

        CardView.offsetLayoutView(binder.contentLayout.getConstraintSet(R.id.SideD), binder.thirdPanel, true)
    }
}
