/*
 * Maps gestures on a CardView to state steps: a mostly horizontal fling or a tap calls CardView's
 * advanceState or reverseState.
 */
package app.ui.cardflip

import android.view.GestureDetector
import android.view.MotionEvent
import io.valribex.android.R
import io.valribex.android.app.ui.views.CardView
import kotlin.math.abs

class CardGestureListener(
    private val cardView: CardView
) : GestureDetector.SimpleOnGestureListener() {
    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        val diffX = e2.x - e1.x
        val diffY = e2.y - e1.y
        // The fling counts only if the motion is mostly horizontal and both distance and speed are
        // over 75. For example, diffX -120, diffY 30 and velocityX -400 advance the card.
        if (abs(diffX) > abs(diffY) && abs(diffX) > 75 && abs(velocityX) > 75) {
            if (diffX > 0) {
                CardView.reverseState(cardView)
            } else {
                CardView.advanceState(cardView)
            }
            return true
        }
        return false
    }

    override fun onDown(e: MotionEvent): Boolean {
        // Claims the down event so the detector goes on to report flings and taps.
        return true
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        val currentState = CardView.getGreetingBindingOf(cardView).contentLayout.currentState
        // SideA only advances and SideD only reverses. In other states, with a width of 600, a tap
        // at x 250 reverses.
        if (currentState == R.id.SideA) {
            CardView.advanceState(cardView)
        } else if (currentState == R.id.SideD) {
            CardView.reverseState(cardView)
        } else if (e.x < cardView.width / 2) {
            CardView.reverseState(cardView)
        } else {
            CardView.advanceState(cardView)
        }
        return true
    }
}
