/*
 * Builds a postmark bitmap on every render. The postmark drawable is tinted with the chosen color,
 * then the environment's date is drawn in white, rotated about the centre, and the result is set
 * on an image view. The text is first drawn into a bitmap sized to its tight bounds, so it can be
 * centred exactly before the rotation is applied.
 */
package io.valribex.android.app.iguane.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import io.valribex.android.R
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.Component
import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.iguane.models.Postmark

import java.text.SimpleDateFormat

import kotlin.math.ceil

/**
 * Render postmark image asset
 *
 * @see ViewRenderer
 */
class PostmarkView(private val postmark: Postmark, private val context: Context): ViewRenderer<View>(context) {

    override val component: Component
        get() = postmark

    override fun render(customization: BaseCustomization?, environment: Environment, scale: Double,
                        mode: LayoutView.Mode, resolution: Int) {

        // The customization's color wins, otherwise the first component color; color2 gives the
        // same fallback when the customization is of another type.
        val color = if (customization is Postmark.Customization) customization.color ?: postmark.colors.first() else null

        val view = view as AppCompatImageView
        val color2 = color ?: postmark.colors.first()
        val font = "georges_font.ttf"
        val date = dateFormat.format(environment.date.time)
        val drawable = context.resources
        // The result copies the decoded frame's size and config, so the postmark keeps the
        // drawable's pixel dimensions.
        val collageFrameBitmap = BitmapFactory.decodeResource(drawable, R.drawable.postmark)
        val result = Bitmap.createBitmap(collageFrameBitmap.width, collageFrameBitmap.height, collageFrameBitmap.config)
        val canvas = Canvas(result)
        val backgroundPaint = Paint().apply {
            // SRC_IN keeps the frame's alpha and replaces its colors with the tint, so only the
            // opaque parts show the color.
            colorFilter = PorterDuffColorFilter(Color.parseColor(color2), PorterDuff.Mode.SRC_IN)
        }
        canvas.drawBitmap(collageFrameBitmap, 0f, 0f, backgroundPaint)
        date?.let {
            canvas.save()
            val w = collageFrameBitmap.width
            val query = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                setARGB(0xFF, 0xFF, 0xFF, 0xFF)
                textAlign = Paint.Align.LEFT
                typeface = Typeface.createFromAsset(context.assets, font)
                // Text size is one eighth of the frame width, e.g. 80 px for a 640 px frame.
                textSize = (w / 8.0f)
            }
            val r = Rect()
            // Bounds are measured from the baseline origin, so top is negative. -x and -y
            // shift the glyphs into the tight bitmap.
            query.getTextBounds(it, 0, it.length, r)
            val textRect = RectF(r)
            val x = textRect.left
            val y = textRect.top
            val width = textRect.width()
            val height = textRect.height()
            val textBitmap = Bitmap.createBitmap(
                ceil(width.toDouble()).toInt(),
                ceil(height.toDouble()).toInt(),
                Bitmap.Config.ARGB_4444
            )
            val textCanvas = Canvas(textBitmap)
            // Drawing at (-left, -top) puts the bounds' top-left corner at the bitmap origin; e.g.
            // a bounds top of -30 draws the baseline at y 30.
            textCanvas.drawText(it, -x, -y, query)
            // The 13 degree counter-clockwise turn about the frame centre applies only to the next
            // draw, since restore undoes it.
            canvas.rotate(-13.0f, (collageFrameBitmap.width / 2.0f), (collageFrameBitmap.height / 2.0f))
            canvas.drawBitmap(
                textBitmap,
                ((collageFrameBitmap.width - textBitmap.width) / 2.0f),
                ((collageFrameBitmap.height - textBitmap.height) / 2.0f),
                null
            )
            canvas.restore()
        }
        val drawable2 = BitmapDrawable(context.resources, result)
        view.setImageDrawable(drawable2)
    }

    override fun createView(context: Context): View = AppCompatImageView(context)

    override fun setScale(scale: Double) {
        // No need to set scale
    }

    companion object {

        @SuppressLint("SimpleDateFormat")
        private val dateFormat = SimpleDateFormat("dd-MM-yy")
    }
}
