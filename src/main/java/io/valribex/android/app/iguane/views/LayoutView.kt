/*
 * Lays out a card: a skin ImageView fills the whole view, and each component of the current Layout
 * gets a ViewRenderer whose view is placed from the component's position and size. setLayout
 * builds the renderers, and size must be set before measuring. onMeasure derives the height from
 * the card's aspect ratio, and onLayout turns bottom-up component coordinates into pixels with
 * scale. renderCustomizations pushes customizations into each renderer, while dispatchDraw adds
 * badges and borders in editable modes.
 */
package io.valribex.android.app.iguane.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import io.valribex.android.R
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.BaseInput
import io.valribex.android.app.iguane.models.Component
import io.valribex.android.app.iguane.models.Date
import io.valribex.android.app.iguane.models.Drawing
import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.iguane.models.GazetteRecipient
import io.valribex.android.app.iguane.models.Image
import io.valribex.android.app.iguane.models.Layout
import io.valribex.android.app.iguane.models.LibraryImage
import io.valribex.android.app.iguane.models.PageNumber
import io.valribex.android.app.iguane.models.Postmark
import io.valribex.android.app.iguane.models.Recipient
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.iguane.models.Stamp
import io.valribex.android.app.iguane.models.TextInput
import io.valribex.android.app.iguane.models.ThemeImage
import io.valribex.android.app.iguane.models.VideoQRCode
import kotlin.math.roundToInt
import rj.ComponentLongPressListener
import rj.RendererPostTask

class LayoutView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewGroup(context, attrs, 0) {

    /**
     * isEditable is true for every mode except STATIC.
     */
    enum class Mode {
        STATIC,
        CREATION,
        IXRITRA_CREATION,
        EDITION;

        val isEditable: Boolean
            get() = this == CREATION || this == EDITION || this == IXRITRA_CREATION
    }

    var onComponentPressedListener: OnComponentPressedListener? = null
    var onCustomizationSetListener: OnCustomizationSetListener? = null
    var onComponentLongPressedListener: OnComponentLongPressedListener? = null
    private lateinit var cardLayout: Layout
    var mode: Mode = Mode.STATIC
    /**
     * Keyed by component key. A duplicate key replaces the earlier entry, but that renderer's view
     * stays added as a child and later passes only reach the newest renderer.
     */
    private val renderers = HashMap<String, ViewRenderer<*>>()
    /**
     * Badge bitmaps are decoded on the first draw that needs them and then reused.
     */
    private val plusBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(resources, R.drawable.ic_plus_blue)
    }
    private val colorPickerBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(resources, R.drawable.postmark_background_color)
    }
    private val editBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(resources, R.drawable.ic_edit_circle_blue)
    }
    /**
     * Card dimensions in layout units; once a layout is set, measuring and layout read this, so it
     * must be assigned first.
     */
    lateinit var size: Size

    /**
     * The skin is added first, so it stays at index 0, is drawn beneath every component view, and
     * is never removed by setLayout.
     */
    init {
        background = ContextCompat.getDrawable(context, R.drawable.border_card)
        addView(ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
        })
    }

    private val skin: ImageView get() = getChildAt(0) as ImageView

    private fun setUpChild(child: Component) {
        // This when has no else branch, so as an expression it compiles only if these cases cover
        // every Component subtype.
        val viewRenderer = when (child) {
            is BaseInput -> TextInputView(child, context)
            is Drawing -> DrawingRenderer(child, context)
            is LibraryImage -> LibraryImageView(child, context, CustomizationSetHandler(this))
            is VideoQRCode -> QRCodeRenderer(child, context)
            is Postmark -> PostmarkView(child, context)
            is Recipient -> RecipientView(child, context)
            is Image -> ImageComponentView(child, context)
            is PageNumber -> PageNumberView(child, context)
            is GazetteRecipient -> GazetteRecipientRenderer(child, context)
        }
        renderers[child.key] = viewRenderer
        val view = viewRenderer.view
        addView(view)
        // Static components, theme images, recipients, and images in EDITION mode get no click or
        // long-click handlers. Because this reads mode, mode should be set before setLayout.
        if (child.isStatic ||
            child is ThemeImage ||
            child is Recipient ||
            child is GazetteRecipient ||
            child is Image && mode == Mode.EDITION
        ) {
            // NO-OP
        } else {
            view.setOnClickListener {
                onComponentPressedListener?.onComponentPressed(
                    child, view
                )
            }
            view.setOnLongClickListener(ComponentLongPressListener(this, child))
        }
        // Must match the padding in onLayout, which widens the frame by this amount on each side
        // so the content area still equals the measured component size.
        val padding = when (child) {
            is TextInput -> 2
            is Date -> 4
            else -> 0
        }
        view.setPadding(padding, padding, padding, padding)
    }

    /**
     * The same drawable is used for every component type; if it cannot be loaded, nothing is
     * drawn. The bounds are the child's current frame in this view's coordinates.
     */
    fun drawSignatureBorder(canvas: Canvas, view: View, component: Component) {
        val drawable = if (component !is TextInput && component !is Date) {
            ResourcesCompat.getDrawable(resources, R.drawable.signature_border, null)
        } else {
            ResourcesCompat.getDrawable(resources, R.drawable.signature_border, null)
        }
        drawable ?: return
        drawable.setBounds(view.left, view.top, view.right, view.bottom)
        drawable.draw(canvas)
    }

    /**
     * Overlays are drawn after super.dispatchDraw so they sit above the children. A badge is
     * centered on an edge: for a Postmark view spanning x 100..300 with a 40 px bitmap, the picker
     * is drawn at x = 200 - 20 = 180, half below the bottom edge.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        for (viewRenderer in renderers.values) {
            if (mode.isEditable) {
                if (viewRenderer.component is Postmark) {
                    canvas.drawBitmap(
                        colorPickerBitmap,
                        viewRenderer.view.left.plus(viewRenderer.view.right).div(2f) - colorPickerBitmap.width / 2,
                        viewRenderer.view.bottom.toFloat() - colorPickerBitmap.height / 2,
                        null
                    )
                }
                if (viewRenderer.component is BaseInput && !viewRenderer.component.isStatic) {
                    drawSignatureBorder(canvas, viewRenderer.view, viewRenderer.component)
                }
            }
            // Creation mode adds a plus badge under stamps, and an edit badge centered on the
            // top-right corner of drawings along with their border.
            if (mode == Mode.CREATION) {
                if (viewRenderer.component is Stamp) {
                    canvas.drawBitmap(
                        plusBitmap,
                        viewRenderer.view.left.plus(viewRenderer.view.right).div(2f) - plusBitmap.width / 2,
                        viewRenderer.view.bottom.toFloat() - plusBitmap.height / 2,
                        null
                    )
                } else if (viewRenderer.component is Drawing) {
                    canvas.drawBitmap(
                        editBitmap,
                        viewRenderer.view.right.toFloat() - editBitmap.width / 2,
                        viewRenderer.view.top.toFloat() - editBitmap.height / 2,
                        null
                    )
                    drawSignatureBorder(canvas, viewRenderer.view, viewRenderer.component)
                }
            }
        }
    }

    /**
     * Returning true steals every touch from the children; only an editable mode with a press
     * listener defers to ViewGroup, which leaves events to the children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (mode.isEditable && onComponentPressedListener != null) super.onInterceptTouchEvent(
            ev
        ) else true
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Before setLayout there are no component frames to place.
        if (!::cardLayout.isInitialized) return
        val scale = scale
        skin.layout(0, 0, width, height)
        for (viewRenderer in renderers.values) {
            val component = viewRenderer.component
            val padding = when (component) {
                is TextInput -> 2
                is Date -> 4
                else -> 0
            }
            // Component y counts upward from the card's bottom, so it is flipped. For card height
            // 100, y 10, height 20 and scale 2, top = (100 - 30) * 2 = 140 and bottom = (100 - 10)
            // * 2 = 180.
            viewRenderer.view.layout(
                (component.position.x * scale).toInt() - padding,
                ((size.height - (component.size.height + component.position.y)) * scale).toInt() - padding,
                ((component.size.width + component.position.x) * scale).toInt() + padding,
                ((size.height - component.position.y) * scale).toInt() + padding
            )
            // Posted with the current scale so the task runs after this layout pass, not inside
            // it.
            post(RendererPostTask(viewRenderer, scale))
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (::cardLayout.isInitialized) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            // The height spec is ignored; height is the width divided by size.widthOverHeight()
            // and rounded, e.g. 600 / 1.5 = 400.
            setMeasuredDimension(width, (width.toDouble() / size.widthOverHeight()).roundToInt())
            for (viewRenderer in renderers.values) {
                // Each child is measured at exactly its component size times scale, truncated to
                // whole pixels.
                viewRenderer.view.measure(
                    MeasureSpec.makeMeasureSpec(
                        (scale * viewRenderer.component.size.width).toInt(),
                        MeasureSpec.EXACTLY
                    ), MeasureSpec.makeMeasureSpec(
                        (scale * viewRenderer.component.size.height).toInt(), MeasureSpec.EXACTLY
                    )
                )
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Pixels per layout unit, taken from measuredWidth. It is zero before the first measure when
     * size.width is nonzero, and reading it before size is assigned throws.
     */
    val scale: Double
        get() = measuredWidth.toDouble() / size.width

    /**
     * Old component views are removed and the map is cleared. One renderer is then created per
     * component in definition order, so later components draw above earlier ones.
     */
    fun setLayout(layout: Layout) {
        cardLayout = layout
        for ((_, renderer) in renderers) {
            removeView(renderer.view)
        }
        renderers.clear()
        for (component in cardLayout.definition.components) {
            setUpChild(component)
        }
    }

    /**
     * A component is hidden when any rule has any entry whose value equals the option under that
     * key. A missing option reads as null, so a rule expecting null matches it; e.g. rule {"x":
     * true} with options {"x": true} hides the view.
     */
    fun setOptions(options: Map<String, Any?>) {
        for (renderer in renderers.values) {
            val component = renderer.component
            val componentView = renderer.view
            val hidden = component.hideOnOptions.any { rule ->
                rule.any { (key, value) ->
                    value == options[key]
                }
            }
            componentView.visibility = if (hidden) GONE else VISIBLE
        }
    }

    /**
     * Requires setLayout first, because reading cardLayout throws otherwise. Each component gets
     * its customization by key, or null when the map or entry is absent, and the current scale may
     * still be zero if no measure has happened. A non-null image replaces the skin, and a null one
     * leaves it as it was.
     */
    fun renderCustomizations(
        customizationMap: Map<String, BaseCustomization>?,
        environment: Environment,
        index: Int,
        image: io.valribex.android.app.data.model.Image?
    ) {
        with(cardLayout) {
            for (component in definition.components) {
                renderers[component.key]?.render(customizationMap?.get(component.key), environment, scale, mode, index)
            }
        }
        image?.let { Glide.with(this).load(it.standardUrl).into(skin) }
    }

    interface OnComponentPressedListener {
        fun onComponentPressed(component: Component, view: View)
    }

    interface OnComponentLongPressedListener {
        fun onComponentLongPressed(component: Component, view: View)
    }

    interface OnCustomizationSetListener {
        fun onCustomizationSet(key: String, customization: BaseCustomization?, index: Int?)
    }
}
