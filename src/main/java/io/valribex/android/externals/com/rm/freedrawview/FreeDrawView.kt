/*
 * Touch events build a stroke point by point in currentPoints. On finger lift, the points move
 * into drawnPaths with the colour current at that moment, the redo list is emptied and both
 * listeners are told. onDraw and getDrawScreenshot render through the same drawPoints with one
 * shared Paint, so on-screen and saved strokes look alike.
 */
package io.valribex.android.externals.com.rm.freedrawview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The vendored free-hand drawing view: each touch stroke becomes a path in the current paint
 * colour; paths can be cleared, and the drawing (with its background) is taken as a bitmap.
 */
class FreeDrawView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    /** A finished stroke and the colour it was drawn with. */
    class HistoryPath(val points: List<PointF>, val color: Int)

    interface SaveListener {
        fun onSaved(draw: Bitmap)
        fun onSaveFailed()
    }

    var drawnPaths: ArrayList<HistoryPath> = ArrayList()
    var currentPoints: ArrayList<PointF> = ArrayList()
    var undonePaths: ArrayList<HistoryPath> = ArrayList()

    private var paintColor = Color.BLACK
    private var pathDrawnListener: PathDrawnListener? = null
    private var redoUndoListener: PathRedoUndoCountChangeListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 8f
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    /**
     * Finished strokes keep their stored colour. The new colour applies to the stroke in progress,
     * both while it is drawn and when it is stored on ACTION_UP.
     */
    fun setPaintColor(color: Int) {
        paintColor = color
    }

    fun setOnPathDrawnListener(listener: PathDrawnListener?) {
        pathDrawnListener = listener
    }

    fun setPathRedoUndoCountChangeListener(listener: PathRedoUndoCountChangeListener?) {
        redoUndoListener = listener
    }

    fun notifyRedoUndoCountChanged() {
        redoUndoListener?.onUndoCountChanged(drawnPaths.size)
        redoUndoListener?.onRedoCountChanged(undonePaths.size)
    }

    /** Removes every stroke and the undo history. */
    fun clear() {
        drawnPaths = ArrayList()
        currentPoints = ArrayList()
        undonePaths = ArrayList()
        notifyRedoUndoCountChanged()
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                currentPoints = arrayListOf(PointF(event.x, event.y))
                pathDrawnListener?.onPathStart()
            }
            MotionEvent.ACTION_MOVE -> currentPoints.add(PointF(event.x, event.y))
            MotionEvent.ACTION_UP -> {
                currentPoints.add(PointF(event.x, event.y))
                drawnPaths.add(HistoryPath(currentPoints, paintColor))
                // The list is reassigned, not cleared, because the HistoryPath just stored holds
                // this same list. Clearing it would erase the finished stroke.
                currentPoints = ArrayList()
                // A new stroke empties the redo list, so after three strokes the counts reported
                // are undo 3, redo 0.
                undonePaths.clear()
                pathDrawnListener?.onNewPathDrawn()
                notifyRedoUndoCountChanged()
            }
            else -> return false
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawnPaths.forEach { drawPoints(canvas, it.points, it.color) }
        drawPoints(canvas, currentPoints, paintColor)
    }

    private fun drawPoints(canvas: Canvas, points: List<PointF>, color: Int) {
        if (points.isEmpty()) return
        paint.color = color
        val path = Path().apply {
            moveTo(points.first().x, points.first().y)
            // A single tap still leaves a dot.
            if (points.size == 1) lineTo(points.first().x + 0.1f, points.first().y)
            // drop(1) skips the point already used by moveTo. For example, (0,0),(10,0),(10,5)
            // gives moveTo(0,0), lineTo(10,0), lineTo(10,5), while a single point adds nothing
            // here.
            points.drop(1).forEach { lineTo(it.x, it.y) }
        }
        canvas.drawPath(path, paint)
    }

    /** Draws the background and the strokes into a [width] x [height] bitmap for [listener]. */
    fun getDrawScreenshot(listener: SaveListener, width: Int, height: Int) {
        if (width <= 0 || height <= 0) return listener.onSaveFailed()
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The background is resized to fill the bitmap, then given back its view bounds, so the
        // on-screen drawable isn't left at the bitmap's size.
        background?.run {
            val viewBounds = copyBounds()
            setBounds(0, 0, width, height)
            draw(canvas)
            bounds = viewBounds
        }
        // Maps view coordinates to the bitmap. A 540 by 960 view saved at 1080 by 1920 scales by
        // 2, so (100,200) lands at (200,400) and the 8 px stroke becomes 16 px. An unmeasured view
        // gives scale 1.
        canvas.scale(width.toFloat() / (this.width.takeIf { it > 0 } ?: width),
            height.toFloat() / (this.height.takeIf { it > 0 } ?: height))
        // Only finished strokes are saved, so points of a stroke still in progress are left out.
        drawnPaths.forEach { drawPoints(canvas, it.points, it.color) }
        listener.onSaved(bitmap)
    }
}
