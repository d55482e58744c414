/*
 * Holds a border's width and brush as a value: equals compares widths through Dp.areEqual and
 * brushes through their own equals, and hashCode and toString are built from the same two fields.
 */
package app.compose.draw

import graphics.Brush
import graphics.SolidBrush
import units.Dp

class BorderStroke(
    val width: Float,
    brush: SolidBrush
) {
    val brush: Brush = brush

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BorderStroke) return false
        if (!Dp.areEqual(width, other.width)) return false
        if (brush != other.brush) return false
        return true
    }

    override fun hashCode(): Int {
        val result = width.hashCode() * 31
        return brush.hashCode() + result
    }

    override fun toString(): String =
        "BorderStroke(width=" + Dp.format(width) + ", brush=" + brush + ")"
}
