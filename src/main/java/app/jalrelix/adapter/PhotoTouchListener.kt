/*
 * Decides how a photo view takes touches. With consumeTouch set, the view handles them itself.
 * Otherwise the holder's gesture detector screens each event, a recognised tap ending in ACTION_UP
 * becomes a click, and every event is consumed.
 */
package app.jalrelix.adapter

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

class PhotoTouchListener(
        val consumeTouch: Boolean,
        val viewHolder: PostAdapter.PostViewHolder
    ) : View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            return if (consumeTouch) {
                v.onTouchEvent(event)
            } else {
                if (viewHolder.gestureDetector.onTouchEvent(event)) {
                    if (event.action == MotionEvent.ACTION_UP) {
                        v.performClick()
                    }
                }
                true
            }
        }
    }
