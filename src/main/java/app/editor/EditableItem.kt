package app.editor

import android.graphics.Bitmap
import app.geometry.FloatPoint
import app.geometry.ReadOnlyPoint

/**
 * A text or sticker laid over the photo being customized: its centre as fractions of the photo,
 * its turn in radians, and its scale, the share of the photo's width that each bitmap pixel takes.
 */
open class EditableItem(val position: FloatPoint) {
    var bitmap: Bitmap? = null
    /** The bitmap's size in pixels, once it is drawn or loaded. */
    var size = ReadOnlyPoint(0f, 0f)
    var scale = 1f
    var rotation = 0f
    var isSelected = false
    var editable = true

    val baseSize: ReadOnlyPoint get() = size

    open fun getMinHeight(): Int = size.y.toInt()

    /** The item's size drawn over a photo [width] pixels wide. */
    fun sizeFor(width: Int) = FloatPoint(size.x * scale * width, size.y * scale * width)

    fun alpha(): Int = 255
}
