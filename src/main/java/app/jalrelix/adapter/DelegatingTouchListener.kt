/*
 * Handles touches in one of two ways chosen by type, casting first and second to the pair that
 * type needs. Type 0 starts dragging a gazette view holder on the first finger-down and never
 * consumes the event. Any other type offers the event to a gesture detector and falls back to the
 * card view.
 */
package app.jalrelix.adapter

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat
import io.valribex.android.app.ui.views.CardView

class DelegatingTouchListener(
        val type: Int,
        val first: Any,
        val second: Any,
    ) : View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            return when (type) {
                0 -> {
                    val adapter = first as OngoingGazetteAdapter
                    val viewHolder = second as OngoingGazetteAdapter.PostViewHolder
                    if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                        adapter.onStartDrag.invoke(viewHolder)
                    }
                    // Returning false leaves the touch to the view's normal handling.
                    false
                }
                else -> {
                    val gestureDetector = first as GestureDetectorCompat
                    val cardView = second as CardView
                    // The gesture detector gets the event first; the card handles it otherwise.
                    if (gestureDetector.onTouchEvent(event)) true else cardView.onTouchEvent(event)
                }
            }
        }
    }
