/*
 * Turns a text sticker's content into a bitmap stored on the inherited EditableItem fields. Each
 * newline-separated line is measured with the chosen font, the font size is reduced until the
 * widest line fits, and the lines are drawn stacked top to bottom. Nothing re-renders on its own,
 * so renderBitmap has to be called again after color, content or fontName change.
 */
package app.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import app.geometry.FloatPoint
import app.geometry.ReadOnlyPoint
import app.stamp.FontLoader
import kotlin.math.abs
import kotlin.math.ceil

data class TextSticker (
    var color: String,
    var content: String, var fontName: String) : EditableItem(FloatPoint(0.5f, 0.5f)) {

    override fun getMinHeight(): Int {
        // Empty content gets a fixed minimum height of 100 instead of the inherited value.
        return if (this.content.isEmpty()) 100 else super.getMinHeight()
    }
    fun renderBitmap(context: Context) {
        var combinedView: Bitmap? = null
        if (this.content.isNotEmpty()) {
            val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such
            // as one not in #RRGGBB form.
            textPaint.color = Color.parseColor(this.color)
            textPaint.typeface = FontLoader.loadLayoutFont(context.resources, this.fontName)
            val lines = this.content.split("\n".toRegex()).toTypedArray()

            var combinedWidth: Int
            var combinedHeight = 0

            var fontSize = 200

            // The size starts at 200 and drops by 10 per pass until the widest line is at most
            // 4096 px. For example, widths of 4300 at 200 and 4080 at 190 stop the loop at 190.
            // The paint keeps that size, while fontSize ends at 180 and is not read again.
            do {
                textPaint.textSize = fontSize.toFloat()
                combinedWidth = 0
                combinedHeight = 0
                for (line in lines) {
                    val bounds = Rect()
                    textPaint.getTextBounds(line, 0, line.length, bounds)
                    val rect = RectF(bounds)
                    val width = rect.width()
                    val height = rect.height()
                    // Width is the widest single line, while line heights are summed, each rounded
                    // up.
                    combinedWidth = ceil(width.coerceAtLeast(combinedWidth.toFloat())).toInt()
                    combinedHeight += ceil(height.toDouble()).toInt()
                }
                fontSize -= 10
            } while (combinedWidth > 4096)

            // A margin of 100 px is added after fitting, so the bitmap can be up to 4196 px wide.
            combinedWidth += 100

            // Content made only of empty or whitespace lines measures zero, so no bitmap is
            // created.
            if (combinedWidth > 0 && combinedHeight > 0) {
                val bitmap = Bitmap.createBitmap(combinedWidth, combinedHeight, Bitmap.Config.ARGB_4444)
                val canvas = Canvas(bitmap)
                var offset = 0f
                for (line in lines) {
                    val bounds = Rect()
                    textPaint.getTextBounds(line, 0, line.length, bounds)
                    val rect = RectF(bounds)
                    val left = rect.left
                    val top = rect.top
                    val width = rect.width()
                    val height = rect.height()
                    // Bounds top is negative above the baseline, so abs(top) moves the baseline
                    // down until the line's top meets the running offset; abs(left) shifts the
                    // line horizontally the same way.
                    canvas.drawText(line, abs(left), abs(top) + offset, textPaint)
                    offset += ceil(height.toDouble()).toFloat()
                }
                combinedView = bitmap
            }
            // If nothing was drawn, the bitmap becomes null and size keeps its previous value.
            bitmap = combinedView
            bitmap?.let { size = ReadOnlyPoint(it.width.toFloat(), it.height.toFloat()) }
        }
    }

    override fun toString(): String {
        return "Text(color=$color, content=$content, fontName=$fontName)"
    }
}
