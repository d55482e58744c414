package io.valribex.android.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.DragEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import io.valribex.android.R
import io.valribex.android.app.creation.model.CardThemeAndLayout
import io.valribex.android.app.data.cardgeneration.model.ViewPhotoObject
import io.valribex.android.app.data.themes.model.CardThemeLayout
import io.valribex.android.app.iguane.models.Size

/**
 * A card front made of a theme: the theme's image, and one photo zone per zone of its layout,
 * placed in the theme image's coordinates scaled to this view's width. A tap on a zone, or a photo
 * dropped on it from the picker, goes to the [ZoneListener].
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
    }

    /** Shows the theme's cached image and one zone per layout zone; a null theme shows nothing. */
    fun bindTheme(theme: CardThemeAndLayout?, size: Size) {
        this.theme = theme
        imageSize = size
        for (target in dragTargets) removeView(target)
        dragTargets.clear()
        selectedTarget = null
        if (theme == null) return
        Glide.with(this).load(theme.theme.getImageFile(context)).into(themeImage)
        // A foreground theme is drawn over the photos, a background one under them.
        removeView(themeImage)
        theme.layout.zones.forEachIndexed { index, zone ->
            val target = ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                rotation = zone.angle.toFloat()
                setBackgroundResource(R.color.iceBlue)
                setOnClickListener {
                    if (interactionsEnabled) {
                        selectedTarget = this
                        listener?.onZoneClick(index, zone)
                    }
                }
                setOnDragListener { _, event -> onDrag(index, event) }
            }
            dragTargets.add(target)
            addView(target)
        }
        addView(themeImage, if (theme.layout.foreground) childCount else 0)
        bindPhotos(photos, false)
        requestLayout()
    }

    /** Shows each photo in the zone of the same index; a null photo leaves its zone empty. */
    fun bindPhotos(photos: List<ViewPhotoObject?>, rotated: Boolean) {
        this.photos = photos
        dragTargets.forEachIndexed { index, target ->
            val photo = photos.getOrNull(index)
            if (photo == null) (target as ImageView).setImageDrawable(null)
            else Glide.with(this).load(photo.uri).into(target as ImageView)
        }
    }

    // A photo dragged from the picker carries its uri as plain text.
    private fun onDrag(index: Int, event: DragEvent): Boolean {
        if (!interactionsEnabled) return false
        if (event.action == DragEvent.ACTION_DROP) {
            val uri = event.clipData?.getItemAt(0)?.text?.toString() ?: return false
            listener?.onPhotoDrop(index, ViewPhotoObject(uri, null))
        }
        return true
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
