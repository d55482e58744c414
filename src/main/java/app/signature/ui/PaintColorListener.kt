/*
 * Applies a picked color string to the drawing view's paint, and Color.parseColor throws
 * IllegalArgumentException for a string it cannot parse.
 */
package app.signature.ui

import android.graphics.Color
import io.valribex.android.app.creation.signature.DrawingActivity
import io.valribex.android.app.iguane.edition.ColorListAdapter

class PaintColorListener(val activity: DrawingActivity) : ColorListAdapter.ColorSelectListener {
    override fun onColorSelected(color: String) {
        activity.binding.drawView.setPaintColor(Color.parseColor(color))
    }
}
