/*
 * A ConstraintLayout drop target that shows one picture: URIs starting with "http" load through
 * Glide into firstImageView, and all others go into a fixed, non-zoomable
 * SubsamplingScaleImageView, with an EXIF-based orientation and an optional saved
 * LibraryImageState. loadImage picks the view, skips reloading when the URI and state are
 * unchanged, and installs an ImageReadyListener. When the image is ready, the listener captures
 * its state, reports it through onPictureReceived and, if the view is enabled, checks the source
 * size against targetSize to show a warning icon and, on a first load, a snackbar. loadImage and
 * the listener share lastUri and lastState.
 */
package io.valribex.android.app.widgets

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.exifinterface.media.ExifInterface
import binding.ScaleImageBinding
import com.bumptech.glide.Glide
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.material.snackbar.Snackbar
import android.app.Activity
import android.content.ContextWrapper
import android.util.TypedValue
import app.widgets.events.DragTargetListener
import io.valribex.android.R
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.managers.card.model.LibraryImageState
import io.valribex.android.app.ixritra.model.DragAndDropState

class DragTargetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    /**
     * Inflated with this layout as parent, so the binding's views become children of the target.
     */
    val binding: ScaleImageBinding = ScaleImageBinding.inflate(LayoutInflater.from(context), this)

    /**
     * When null, every image counts as large enough and no quality warning is shown.
     */
    var targetSize: Size? = null
    /**
     * Must be assigned before a stateless local image finishes loading, because the ready listener
     * calls it without checking.
     */
    lateinit var onPictureReceived: (String, LibraryImageState) -> Unit
    lateinit var onDragReceived: (DragAndDropState) -> Unit

    init {
        // Drag events on the target go to DragTargetListener, which gets this view and its
        // context.
        setOnDragListener(DragTargetListener(this, context))
        background = ColorDrawable(ContextCompat.getColor(context, R.color.iceBlue))
        // Pan, zoom and quick scale are switched off, so the picture is only displayed and framed
        // by the given state.
        binding.scaleImageView.apply {
            setPanEnabled(false)
            isQuickScaleEnabled = false
            isZoomEnabled = false
            // The merged click listeners' calls for this view: a tap or a long press on the picture
            // is one on the target.
            setOnClickListener { if (this@DragTargetView.hasOnClickListeners()) this@DragTargetView.performClick() }
            setOnLongClickListener { this@DragTargetView.performLongClick() }
            setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
            maxScale = 900f
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The third image shows exactly while the target is enabled.
        binding.thirdImageView.isVisible = isEnabled
    }

    /**
     * The last URI and state passed in, used to skip reloading the same picture; the ready
     * listener can replace lastState with the state it captures.
     */
    private var lastUri: String? = null
    private var lastState: LibraryImageState? = null

    fun loadImage(uri: String, state: LibraryImageState?, rotate: Boolean = false) {
        // Also matches https; remote images skip EXIF handling and state restoring.
        if (uri.startsWith("http")) {
            with(binding) {
                firstImageView.isVisible = true
                scaleImageView.isVisible = false
            }
            binding.firstImageView.let { preview ->
                Glide.with(this).load(uri)
                    .centerCrop()
                    .into(preview)
            }
        } else {
            with(binding) {
                firstImageView.isVisible = false
                scaleImageView.isVisible = true
            }
            // A new listener is set on every local load; it removes itself after its first
            // onReady.
            binding.scaleImageView.setOnImageEventListener(
                ImageReadyListener(
                    binding.scaleImageView,
                    state,
                    this,
                    uri,
                    rotate
                )
            )
            // A load happens when the URI or state changed, and also whenever the previous state
            // was null, so a stateless picture is always decoded again.
            if (lastUri != uri || lastState != state || lastState == null) {
                binding.scaleImageView.apply {
                    // Orientation is worked out only without a saved state; with a state, the view
                    // keeps its current orientation.
                    if (state == null) {
                        val imageUri = Uri.parse(uri)
                        // Reads the EXIF orientation of the local image, no rotation when it can't be read
                        val orientation = try {
                            val descriptor =
                                this@DragTargetView.context.contentResolver.openFileDescriptor(imageUri, "r")!!
                            val exif = descriptor.use { ExifInterface(it.fileDescriptor) }
                            when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                                else -> 0
                            }
                        } catch (e: Exception) {
                            0
                        }
                        // With rotate, a quarter turn is added and wrapped, so an EXIF 270 becomes
                        // (270 + 90) % 360 = 0.
                        this.orientation =
                            if (rotate) (orientation + 90) % 360 else orientation
                    }
                    // The image is set only once the view has a width, since the saved state is
                    // rescaled to that width; if layout is already done, it runs at once.
                    doOnLayout {
                        setImage(ImageSource.uri(uri), state?.rescale(it.width))
                    }
                }
            }
        }
        // Recorded for remote URIs too, so switching from a remote URI to a local one with the
        // same state still reloads.
        lastUri = uri
        lastState = state
    }


    private class ImageReadyListener(
        private val view: SubsamplingScaleImageView,
        private val state: LibraryImageState?,
        private val target: DragTargetView,
        private val uri: String,
        private val rotate: Boolean,
    ) : SubsamplingScaleImageView.DefaultOnImageEventListener() {
        override fun onReady() {
            super.onReady()
            // Removing the listener makes this block run once per load.
            view.setOnImageEventListener(null)
            // Only a first load without a saved state captures a new state and may show the
            // snackbar.
            if (state == null) {
                LibraryImageState.fromImageView(view).also {
                    target.lastState = it
                    target.onPictureReceived(uri, it)
                }
                // The snackbar appears only for an enabled target whose image is too small.
                if (!target.fitsTargetSize(view) && target.isEnabled) {
                    val view = LayoutInflater.from(target.context)
                        .inflate(R.layout.snackbar_alert_quality, null)
                    target.hostActivity()?.let {
                        it.findViewById<View>(android.R.id.content)?.let { rootView ->
                            Snackbar.make(rootView, "", 5000).apply {
                                (this.view as ViewGroup).let {
                                    it.addView(view)
                                    view.setOnClickListener {
                                        dismiss()
                                    }
                                }
                                (this.view.layoutParams as FrameLayout.LayoutParams).let {
                                    // Moves the snackbar from its usual bottom position to the top
                                    // of the content view.
                                    it.gravity = Gravity.TOP
                                    this.view.layoutParams = it
                                }
                                (this.view.background as? GradientDrawable)?.run {
                                    setColor(ContextCompat.getColor(context, R.color.red))
                                }
                                show()
                            }
                        }
                    }
                }
            }
            view.run {
                // This check runs on every load, so the warning icon updates even when a saved
                // state was passed in.
                val warn = !target.fitsTargetSize(view)
                if (target.isEnabled)
                    target.let {
                        // With rotate, the icon goes to the top end corner and is turned 90
                        // degrees; otherwise it stays in the top start corner.
                        val pos = if (rotate) END else START
                        // 16dp converted to pixels, used as the icon's width and height, and half
                        // of it as the offset from the edges.
                        val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, target.resources.displayMetrics).toInt()
                        ConstraintSet().apply {
                            // Cloning first keeps the existing constraints of every child, so
                            // applyTo changes only the warning icon.
                            clone(target)
                            with(target.binding.secondImageView) {
                                setVisibility(
                                    id,
                                    if (warn) View.VISIBLE else View.GONE
                                )
                                setRotation(
                                    id,
                                    if (rotate) 90f else 0f
                                )
                                connect(
                                    id,
                                    TOP,
                                    PARENT_ID,
                                    TOP,
                                    margin / 2
                                )
                                connect(
                                    id,
                                    pos,
                                    PARENT_ID,
                                    pos,
                                    margin / 2
                                )
                                constrainWidth(id, margin)
                                constrainHeight(id, margin)
                            }
                        }.applyTo(it)
                    }
            }
        }
    }

    companion object {

        /** The activity this view is shown in, through the context wrappers; null when none. */
        private fun View.hostActivity(): Activity? {
            var context = context
            while (context is ContextWrapper) {
                if (context is Activity) return context
                context = context.baseContext
            }
            return null
        }

        /**
         * Checks whether the [image], with its applied orientation, is large enough for [targetSize];
         * true when no target size is set
         */
        private fun DragTargetView.fitsTargetSize(image: SubsamplingScaleImageView) =
            targetSize?.let {
                // A 90 or 270 degree orientation swaps the source width and height before they are
                // compared.
                val switchSize = image.appliedOrientation.let { it == 90 || it == 270 }
                val (width, height) = if (switchSize) image.sHeight to image.sWidth
                else image.sWidth to image.sHeight
                // Dividing by 0.5 doubles each side, so the image fits when it is more than half
                // the target in both directions, e.g. a 600x400 source against a 1000x800 target
                // fails because 800 is not above 800.
                width / 0.5 > it.width && height / 0.5 > it.height
            } ?: true
    }
}
