/*
 * A raised frame layout that inflates a container with a three-column photo grid and slides that
 * container in or out with fading animations. The grid's adapter reports taps and long presses to
 * a PhotoDragHandler. The handler reads this view's listener, binding, adapter and cardRotated
 * flag, so these have to be set up before the user interacts. The listener receives selected photo
 * uris and close requests. visible records the last show or hide call, not whether an animation
 * has finished.
 */
package io.valribex.android.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import binding.ContainerListBinding
import io.valribex.android.app.ixritra.selection.PhotosAdapter

class PhotosPickerBottomView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    val binding = ContainerListBinding.inflate(LayoutInflater.from(context), this, true)

    val photosAdapter = PhotosAdapter(PhotoDragHandler(this))

    var listener: PhotosPickerListener? = null

    /**
     * Only show and hide change this flag, so callers can read it but cannot set it.
     */
    var visible = false
        private set

    public var cardRotated = false

    init {
        elevation = 16f
        with(binding) {
            recyclerView.layoutManager = GridLayoutManager(context, 3)
            recyclerView.adapter = photosAdapter
            // The picker tile hands over to the listener (the system picker, in the creation screen).
            picker.rootView.setOnClickListener { listener?.onClosed() }
        }
    }

    fun show() {
        visible = true
        with(binding.container) {
            visibility = View.VISIBLE
            // Absolute translationY(0f) undoes any number of earlier hide calls. The animator
            // starts on its own without a start call.
            animate().translationY(0f).alpha(1f).setDuration(300).setInterpolator(DecelerateInterpolator())
        }

    }

    fun hide() {
        visible = false
        with(binding.container) {
            // Relative move: each hide shifts the container down by its current height again, so
            // two hides move it down twice. Visibility stays VISIBLE, which leaves the container
            // laid out but transparent.
            animate().translationYBy(height.toFloat()).alpha(0f).setDuration(500)
                .setInterpolator(DecelerateInterpolator())
                .start()
        }

    }

    interface PhotosPickerListener {
        fun onPhotoSelected(uri: String)
        fun onClosed()
    }
}
