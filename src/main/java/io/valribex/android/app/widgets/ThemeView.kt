package io.valribex.android.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import io.valribex.android.app.creation.model.CardThemeAndLayout
import io.valribex.android.app.data.cardgeneration.model.ViewPhotoObject
import io.valribex.android.app.data.themes.model.CardThemeLayout
import io.valribex.android.app.iguane.models.Size

/**
 * A card front made of a theme: the theme's image, and one picture target per zone of its layout,
 * placed in the theme image's coordinates scaled to this view's width. A tap on a zone goes to the
 * [ZoneListener]; so does each picture a zone receives (dropped from the picker), with the state
 * its target framed it in.
 */
class ThemeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface ZoneListener {
        fun onZoneClick(index: Int, zone: CardThemeLayout.Zone)
        fun onPhotoDrop(index: Int, photoObject: ViewPhotoObject)
    }

    private val themeImage = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_XY }
    private var theme: CardThemeAndLayout? = null
    private var imageSize: Size? = null
    private var photos: List<ViewPhotoObject?> = emptyList()
    private var listener: ZoneListener? = null
    private var interactionsEnabled = true

    /** The zone views, in the order of the layout's zones. */
    val dragTargets = mutableListOf<View>()
    var selectedTarget: View? = null

    init {
        addView(themeImage, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setListener(listener: ZoneListener) {
        this.listener = listener
    }

    fun setInteractionsEnabled(enabled: Boolean) {
        interactionsEnabled = enabled
        for (target in dragTargets) target.isEnabled = enabled
    }

    /** Shows the theme's cached image and one zone per layout zone; a null theme shows nothing. */
    fun bindTheme(theme: CardThemeAndLayout?, size: Size) {
        this.theme = theme
        imageSize = size
        for (target in dragTargets) removeView(target)
        dragTargets.clear()
        selectedTarget = null
        if (theme == null) {
            Glide.with(this).clear(themeImage)
            return
        }
        Glide.with(this).load(theme.theme.getImageFile(context)).into(themeImage)
        // A foreground theme is drawn over the photos, a background one under them.
        removeView(themeImage)
        theme.layout.zones.forEachIndexed { index, zone ->
            val target = DragTargetView(context).apply {
                targetSize = zone.size
                rotation = zone.angle.toFloat()
                isEnabled = interactionsEnabled
                onPictureReceived = { uri, state -> listener?.onPhotoDrop(index, ViewPhotoObject(uri, state)) }
                onDragReceived = {}
                setOnClickListener {
                    if (interactionsEnabled) {
                        selectedTarget = this
                        listener?.onZoneClick(index, zone)
                    }
                }
            }
            dragTargets.add(target)
            addView(target)
        }
        addView(themeImage, if (theme.layout.foreground) childCount else 0)
        bindPhotos(photos, false)
        requestLayout()
    }

    /** Shows each photo in the zone of the same index, framed by its state; a null photo leaves its zone as it is. */
    fun bindPhotos(photos: List<ViewPhotoObject?>, rotated: Boolean) {
        this.photos = photos
        dragTargets.forEachIndexed { index, target ->
            photos.getOrNull(index)?.let { (target as DragTargetView).loadImage(it.uri, it.state, rotated) }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val size = imageSize
        // The card keeps the theme image's proportions.
        val height = if (size == null) MeasureSpec.getSize(heightMeasureSpec) else (width * size.height / size.width).toInt()
        val scale = size?.let { width / it.width } ?: 0.0
        // The frames may have been taken off (the card front turned) until the theme is bound again.
        theme?.layout?.zones.orEmpty().zip(dragTargets).forEach { (zone, target) ->
            target.measure(
                MeasureSpec.makeMeasureSpec((zone.width * scale).toInt(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((zone.height * scale).toInt(), MeasureSpec.EXACTLY),
            )
        }
        themeImage.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        themeImage.layout(0, 0, right - left, bottom - top)
        val size = imageSize ?: return
        val scale = (right - left) / size.width
        theme?.layout?.zones.orEmpty().zip(dragTargets).forEach { (zone, target) ->
            val x = (zone.left * scale).toInt()
            val y = (zone.top * scale).toInt()
            target.layout(x, y, x + (zone.width * scale).toInt(), y + (zone.height * scale).toInt())
        }
    }
}
