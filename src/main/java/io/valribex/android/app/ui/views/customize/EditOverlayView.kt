/*
 * Draws the items of the current EditorState as an overlay and lets the user select, move, rotate,
 * resize, delete and re-edit them by touch. drawItems paints each item's bitmap in its own
 * translated and rotated frame, and adds a border and corner handles for editable items; draw
 * calls it for the on-screen view. onTouchEvent hit-tests the selected item's handles on press and
 * sets at most one mode flag. Each move then updates the item's normalized position, rotation or
 * scale. On release it either completes a delete or text edit or, when no mode is active, selects
 * the item under the finger. The mode flags, touchStart, dragOffset and baseRadius carry gesture
 * state from press to release, and every touch event ends with a redraw.
 */
package io.valribex.android.app.ui.views.customize

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.editor.EditorState
import app.editor.TextSticker
import app.geometry.FloatPoint
import io.valribex.android.R
import io.valribex.android.app.iguane.edition.TextInputActivity
import io.valribex.android.app.iguane.models.TextInput
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt
import callbacks.EditActivityListener
import app.text.StickerTextInputFactory
import util.DensityUtils

/**
 * Item positions are normalized to the view size, so (0.5, 0.5) maps to the centre. Touch handling
 * uses the same unrotated layout that draw uses.
 */
open class EditOverlayView : View {

    /**
     * Outline drawn around editable items: 2dp wide, stroke only.
     */
    val borderPaint: Paint
    /**
     * Half the diagonal of the selected item's baseSize, captured when a rotate or resize press
     * starts; only the resize move reads it. For example, baseSize (0.3, 0.4) gives 0.25.
     */
    var baseRadius = 0F
    /**
     * Gesture mode flags. ACTION_DOWN sets at most one of these, ACTION_MOVE and ACTION_UP branch
     * on them, and ACTION_UP or ACTION_CANCEL clears them all.
     */
    var dragging = false
    var rotating = false
    var deleting = false
    var editing = false
    /**
     * Receives text edit requests. The edit path casts it to EditActivityListener, so a listener
     * that does not also implement that type fails when the pen handle is released.
     */
    @JvmField
    var listener: OnEditRequestListener? = null

    var resizing = false
    /**
     * Finger position at ACTION_DOWN, from which the drag measures its offset. It is not cleared
     * when a gesture ends.
     */
    var touchStart: FloatPoint? = null
    /**
     * The item's normalized position at the start of a drag, so each move sets the position from
     * the total finger offset instead of summing per-event deltas.
     */
    var dragOffset: FloatPoint? = null

    /**
     * Handle icons are decoded once per view at construction. The rotate icon's size also sets the
     * drawn size of every handle.
     */
    var rotateIcon: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.customize_rotate_icon)
    var deleteIcon: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.cross_select)
    var penIcon: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_pen)
    var resizeIcon: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.resize_icon)

    /**
     * Paint for item bitmaps, with filtering and dithering because the bitmaps are scaled into
     * their boxes; its alpha is overwritten for each item.
     */
    val bitmapPaint: Paint

    constructor(context: Context, attrs: AttributeSet?)
            : super(context, attrs) {

        this.borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.strokeWidth = DensityUtils.dpToPx(context, 2.0F)
            this.color = context.resources.getColor(R.color.lightWhite)
            this.style = Paint.Style.STROKE
        }

        this.bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.isFilterBitmap = true
            this.isDither = true
        }
    }

    /**
     * Draws every item of the current state in list order, so later items cover earlier ones, and
     * returns without drawing when there is no current state. With premultiplyAlpha set, the
     * layout turns a quarter turn clockwise: an item at normalized (0.2, 0.3) on a 1000×2000
     * canvas lands at (700, 400), its size is taken from the canvas height, and 90 degrees are
     * added to its rotation. drawBorder adds the outline and handles.
     */
    fun drawItems(canvas: Canvas, drawBorder: Boolean, premultiplyAlpha: Boolean) {
        val canvasWidth = canvas.width.toFloat()
        val canvasHeight = canvas.height.toFloat()

        val state = EditorState.current ?: return
        state.items.forEach { item ->
            canvas.save()
            // Transform and get screen pos
            val position = if (premultiplyAlpha) {
                FloatPoint(
                    (1.0F - item.position.y) * canvasWidth,
                    item.position.x * canvasHeight
                )
            } else {
                item.position.scaleBy(floatArrayOf(canvasWidth, canvasHeight))
            }
            // Calculate pixel size of item
            val size = item.sizeFor(if (premultiplyAlpha) canvas.height else canvas.width)

            // The first two translations together move the origin to the item's centre, where the
            // rotation pivots. The third puts the origin at the item's top-left corner, so
            // everything below draws in the item's own frame from (0,0) to size.
            canvas.translate(position.x - size.x / 2, position.y - size.y / 2)
            canvas.translate(size.x / 2, size.y / 2)
            canvas.rotate(Math.toDegrees(item.rotation.toDouble()).toFloat() + if (premultiplyAlpha) 90 else 0)
            canvas.translate(-size.x / 2, -size.y / 2)

            // Draw bitmap content
            bitmapPaint.alpha = item.alpha()
            // The bitmap is stretched to fill the item's box. A missing or recycled bitmap is
            // skipped, since drawing a recycled bitmap throws, while the border and handles are
            // still drawn.
            item.bitmap?.let {
                if (!it.isRecycled) {
                    canvas.drawBitmap(it, null, Rect(0, 0, (0 + size.x).toInt(), (0 + size.y).toInt()), bitmapPaint)
                }
            }

            // Handles sit just outside the box corners: delete above-left, resize above-right,
            // rotate below-right and, for text stickers only, the pen below-left. Every
            // destination box uses the rotate icon's width and height, whatever the drawn icon's
            // own size.
            if (drawBorder && item.editable) {
                // Draw content border
                canvas.drawRect(Rect(0, 0, (0 + size.x).toInt(), (0 + size.y).toInt()), borderPaint)

                // Draw delete button at top left
                val deleteWidth = deleteIcon.width.toFloat()
                val deleteHeight = deleteIcon.height.toFloat()
                // Negative offsets shared by the left and top handles, placing them outside the
                // box.
                val left = 0 - rotateIcon.width.toFloat()
                val top = 0 - rotateIcon.height.toFloat()
                canvas.drawBitmap(
                    deleteIcon,
                    Rect(0, 0, (0 + deleteWidth).toInt(), (0 + deleteHeight).toInt()),
                    Rect(left.toInt(), top.toInt(), (left + rotateIcon.width).toInt(), (top + rotateIcon.height).toInt()),
                    null
                )

                // Draw resize button at top right
                val resizeWidth = resizeIcon.width.toFloat()
                val resizeHeight = resizeIcon.height.toFloat()
                canvas.drawBitmap(
                    resizeIcon,
                    Rect(0, 0, (0 + resizeWidth).toInt(), (0 + resizeHeight).toInt()),
                    Rect(
                        size.x.toInt(),
                        top.toInt(),
                        (size.x + rotateIcon.width).toInt(),
                        (top + rotateIcon.height).toInt()
                    ),
                    null
                )

                // Draw rotate button at bottom right
                canvas.drawBitmap(
                    rotateIcon,
                    Rect(0, 0, (0 + rotateIcon.width).toFloat().toInt(), (0 + rotateIcon.height).toFloat().toInt()),
                    Rect(
                        size.x.toInt(),
                        size.y.toInt(),
                        (size.x + rotateIcon.width).toInt(),
                        (size.y + rotateIcon.height).toInt()
                    ),
                    null
                )

                if (item is TextSticker) {
                    // Draw edit button at bottom left
                    val editWidth = penIcon.width.toFloat()
                    val editHeight = penIcon.height.toFloat()
                    val editLeft = -rotateIcon.width.toFloat()
                    canvas.drawBitmap(
                        penIcon,
                        Rect(0, 0, (0 + editWidth).toInt(), (0 + editHeight).toInt()),
                        Rect(
                            editLeft.toInt(),
                            size.y.toInt(),
                            (editLeft + rotateIcon.width).toInt(),
                            (size.y + rotateIcon.height).toInt()
                        ),
                        null
                    )
                }
            }
            // Undoes this item's transforms before the next item is drawn.
            canvas.restore()
        }
    }

    /**
     * On-screen drawing always shows borders and handles in the unrotated layout, matching the
     * geometry onTouchEvent tests.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        drawItems(canvas, true, false)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Returning true consumes every event, which keeps the MOVE and UP events of the gesture
     * coming to this view.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()
        val touchPoint = FloatPoint(event.x, event.y)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Only the selected item's handles and body are tested here. With nothing
                // selected, the press sets no mode and the release runs the selection branch.
                val selected = EditorState.current.selected
                if (selected != null) {
                    // Get screen size and position
                    val position = selected.position.scaleBy(floatArrayOf(viewWidth, viewHeight))
                    val size = selected.sizeFor(this.width)
                    val left = position.x - size.x / 2
                    val top = position.y - size.y / 2
                    // border widens the body hit box. grab is how far each handle anchor is pushed
                    // out diagonally from its corner, and also half of each 40dp handle box.
                    val border = DensityUtils.dpToPx(context, 45.0F)
                    val grab = DensityUtils.dpToPx(context, 20.0F)
                    val borderX = left - border
                    val borderW = size.x + border
                    val borderY = top - border
                    val borderH = size.y + border

                    // Compute button positions and sizes
                    val matrix = Matrix()
                    matrix.setRotate(
                        Math.toDegrees(selected.rotation.toDouble()).toFloat(),
                        position.x,
                        position.y
                    )
                    // Reused for every mapping below. Each mapPoints call overwrites it, so its
                    // values are read right after each call.
                    var dstPoints = floatArrayOf(0f, 0f)

                    // rotate
                    matrix.mapPoints(
                        dstPoints,
                        floatArrayOf(left + size.x + grab, top + size.y + grab)
                    )
                    // The box's top-left is the rotated anchor less grab, which centres the 40dp
                    // box on the anchor. Taking grab as 20 px, with no rotation, left 100, top 200
                    // and size 300×150, the anchor is (420, 370) and the box spans x 400–440, y
                    // 350–390.
                    val rotateX = dstPoints[0] - grab
                    val rotateY = dstPoints[1] - grab
                    val rotateW = DensityUtils.dpToPx(context, 40.0F)
                    val rotateH = DensityUtils.dpToPx(context, 40.0F)
                    // delete
                    matrix.mapPoints(
                        dstPoints,
                        floatArrayOf(left - grab, top - grab)
                    )
                    val deleteX = dstPoints[0] - grab
                    val deleteY = dstPoints[1] - grab
                    val deleteW = DensityUtils.dpToPx(context, 40.0F)
                    val deleteH = DensityUtils.dpToPx(context, 40.0F)
                    // edit
                    matrix.mapPoints(
                        dstPoints,
                        floatArrayOf(
                            left - grab,
                            top + size.y + grab
                        )
                    )
                    val editX = dstPoints[0] - grab
                    val editY = dstPoints[1] - grab
                    val editW = DensityUtils.dpToPx(context, 40.0F)
                    val editH = DensityUtils.dpToPx(context, 40.0F)
                    // resize
                    matrix.mapPoints(
                        dstPoints,
                        floatArrayOf(
                            left + size.x + grab,
                            top - grab
                        )
                    )
                    val resizeX = dstPoints[0] - grab
                    val resizeY = dstPoints[1] - grab
                    val resizeW = DensityUtils.dpToPx(context, 40.0F)
                    val resizeH = DensityUtils.dpToPx(context, 40.0F)

                    // Check regions touched
                    if (touchPoint.x >= rotateX && touchPoint.x <= rotateX + rotateW && touchPoint.y >= rotateY && touchPoint.y <= rotateY + rotateH) {
                        rotating = true
                        baseRadius =
                            sqrt((selected.baseSize.x.toDouble().pow(2.0) + selected.baseSize.y.toDouble().pow(2.0))).toFloat() / 2.0F
                        touchStart = touchPoint
                    } else if (touchPoint.x >= deleteX && touchPoint.x <= deleteX + deleteW && touchPoint.y >= deleteY && touchPoint.y <= deleteY + deleteH) {
                        touchStart = touchPoint
                        deleting = true
                    } else if (touchPoint.x >= editX && touchPoint.x <= editX + editW && touchPoint.y >= editY && touchPoint.y <= editY + editH && selected is TextSticker) {
                        touchStart = touchPoint
                        editing = true
                    } else if (touchPoint.x >= borderX && touchPoint.x <= borderX + borderW && touchPoint.y >= borderY && touchPoint.y <= borderY + borderH) {
                        dragging = true
                        // A new point is needed because moves write into selected.position in
                        // place; holding that same object would shift the start value with every
                        // move.
                        dragOffset = FloatPoint(selected.position.x, selected.position.y)
                        touchStart = touchPoint
                    } else if (touchPoint.x >= resizeX && touchPoint.x <= resizeX + resizeW && touchPoint.y >= resizeY && touchPoint.y <= resizeY + resizeH) {
                        resizing = true
                        touchStart = touchPoint
                        baseRadius =
                            sqrt((selected.baseSize.x.toDouble().pow(2.0) + selected.baseSize.y.toDouble().pow(2.0))).toFloat() / 2.0F
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val selected = EditorState.current.selected
                if (selected != null && dragging) {
                    // Drag operation
                    val start = touchStart!!
                    val offset = dragOffset!!
                    val dx = touchPoint.x - start.x
                    val dy = touchPoint.y - start.y

                    val position = selected.position
                    // Adds the total finger offset, divided by the view size, to the start
                    // position. In a 1000 px wide view, a 250 px move right adds 0.25 to x. The
                    // result is written into the item's position object in place.
                    position.x = dx / viewWidth + offset.x
                    position.y = dy / viewHeight + offset.y
                } else if (selected != null && rotating) {
                    // Rotation operation
                    val position = selected.position.scaleBy(floatArrayOf(viewWidth, viewHeight))
                    val size = selected.sizeFor(this.width)

                    // The y difference is flipped so the angle is positive counter-clockwise, as
                    // with y pointing up.
                    val angle = atan2(
                        (position.y - touchPoint.y).toDouble(),
                        (touchPoint.x - position.x).toDouble()
                    ).toFloat()
                    // atan2(-h/2, w/2) is the angle from the centre to the item's bottom-right
                    // corner, where the rotate handle sits. Subtracting it and negating back to
                    // the canvas's clockwise sense makes that corner follow the finger. For a
                    // square item with the finger straight right of centre, angle is 0 and the
                    // corner angle is -π/4, so rotation becomes -π/4 and the corner turns to point
                    // right.
                    selected.rotation =
                        -(angle - atan2(-size.y.toDouble() / 2.0, size.x.toDouble() / 2.0).toFloat())
                } else if (selected != null && resizing) {
                    // Resize operation
                    val position = selected.position.scaleBy(floatArrayOf(viewWidth, viewHeight))
                    // The finger's distance from the item's centre, in pixels.
                    val distance = sqrt(
                        (touchPoint.x - position.x).toDouble().pow(2.0) + (touchPoint.y - position.y).toDouble().pow(
                            2.0
                        )
                    ).toFloat()

                    // Sets scale so that scale × baseRadius × view width equals that distance less
                    // 20dp. Example: with view width 1000, baseRadius 0.25, a finger 270 px out
                    // and 20dp as 20 px, scale is 250 / 0.25 / 1000 = 1.0.
                    selected.scale =
                        (distance - DensityUtils.dpToPx(context, 20.0F)) / baseRadius / (1.0F * this.width)
                }
            }
            // Clears the modes only; touchStart, dragOffset and any changes already applied to the
            // item stay.
            MotionEvent.ACTION_CANCEL -> {
                editing = false
                dragging = false
                rotating = false
                deleting = false
                resizing = false
            }
            MotionEvent.ACTION_UP -> {
                // Drag, rotate and resize need nothing on release because moves already applied
                // their changes; only delete and edit act here.
                if (dragging || rotating || resizing || deleting || editing) {
                    if (deleting) {
                        // deleting is only set while an item is selected, so the assertion holds.
                        val selected = EditorState.current.selected!!
                        val position = selected.position.scaleBy(floatArrayOf(viewWidth, viewHeight))
                        val size = selected.sizeFor(this.width)
                        val left = position.x - size.x / 2
                        val top = position.y - size.y / 2

                        // Delete and edit act only if the finger is released inside the same 40dp
                        // box it pressed, so sliding off cancels them. Here the box is centred on
                        // the rotated delete anchor, as on press.
                        val matrix = Matrix().apply {
                            this.setRotate(
                                Math.toDegrees(selected.rotation.toDouble()).toFloat(),
                                position.x,
                                position.y
                            )
                        }

                        val mapped = floatArrayOf(0f, 0f)
                        val grab = DensityUtils.dpToPx(context, 20.0F)
                        matrix.mapPoints(
                            mapped,
                            floatArrayOf(
                                left - grab,
                                top - grab
                            )
                        )
                        val deleteX = mapped[0] - grab
                        val deleteY = mapped[1] - grab
                        val deleteW = DensityUtils.dpToPx(context, 40.0F)
                        val deleteH = DensityUtils.dpToPx(context, 40.0F)
                        if (touchPoint.x >= deleteX && touchPoint.x <= deleteX + deleteW && touchPoint.y >= deleteY && touchPoint.y <= deleteY + deleteH) {
                            EditorState.current.let {
                                // The removed item is no longer selected.
                                it.selected = null
                                it.items.remove(selected)
                            }
                        }
                    } else if (editing) {
                        // Same rule as delete: the release must fall inside the pen box, computed
                        // as on press.
                        val selected = EditorState.current.selected!!
                        val position = selected.position.scaleBy(floatArrayOf(viewWidth, viewHeight))
                        val size = selected.sizeFor(this.width)
                        val left = position.x - size.x / 2

                        val matrix = Matrix().apply {
                            this.setRotate(
                                Math.toDegrees(selected.rotation.toDouble()).toFloat(),
                                position.x,
                                position.y
                            )
                        }

                        val mapped = floatArrayOf(0f, 0f)
                        val grab = DensityUtils.dpToPx(context, 20.0F)
                        // Maps the pen handle's anchor, pushed out from the bottom-left corner.
                        matrix.mapPoints(
                            mapped,
                            floatArrayOf(
                                left - grab,
                                position.y - size.y / 2 + size.y + grab
                            )
                        )
                        val editX = mapped[0] - grab
                        val editY = mapped[1] - grab
                        val editW = DensityUtils.dpToPx(context, 40.0F)
                        val editH = DensityUtils.dpToPx(context, 40.0F)
                        if (touchPoint.x >= editX && touchPoint.x <= editX + editW && touchPoint.y >= editY && touchPoint.y <= editY + editH) {
                            // With no listener set, the release does nothing. Otherwise the text
                            // screen is started for a result with request code 101, prefilled with
                            // the sticker's content, font name and color.
                            listener?.let {
                                val activity = (it as EditActivityListener).activity
                                activity.startActivityForResult(
                                    TextInputActivity.IntentFactory.createIntent(
                                        activity,
                                        StickerTextInputFactory.createTextInput(),
                                        TextInput.Customization(
                                            (EditorState.current.selected!! as TextSticker).content,
                                            (EditorState.current.selected!! as TextSticker).fontName,
                                            30,
                                            (EditorState.current.selected!! as TextSticker).color,
                                            TextInput.Alignment.LEFT,
                                            null
                                        ),
                                        TextInput.Alignment.CENTER
                                    ),
                                    101
                                );
                            }
                        }
                    }
                    // The chained assignment leaves all five flags false.
                    editing = false
                    dragging = editing
                    rotating = dragging
                    deleting = rotating
                    resizing = deleting
                } else {
                    // Select another object
                    val state = EditorState.current
                    val touched = state.items.find { item ->
                        val position = item.position.scaleBy(floatArrayOf(viewWidth, viewHeight))
                        val size = item.sizeFor(this.width)
                        val offset = DensityUtils.dpToPx(context, 15.0F)
                        val left = position.x - size.x / 2 - offset
                        val top = position.y - size.y / 2 - offset
                        val rect = RectF(left, top, left + size.x + offset, top + size.y + offset)
                        touchPoint.x in rect.left..rect.right && touchPoint.y >= rect.top && touchPoint.y <= rect.bottom
                    }
                    // Set selected item
                    if (touched != null) {
                        state.select(touched)
                    } else {
                        state.select(null)
                    }
                }
            }
        }
        invalidate()
        return true
    }

    fun setListener(listener: OnEditRequestListener) {
        this.listener = listener
    }

    interface OnEditRequestListener {
    }
}
