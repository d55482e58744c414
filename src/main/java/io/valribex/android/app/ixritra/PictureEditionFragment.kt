/*
 * Full-screen dialog that shows one image from a URI in a zoomable view, inside a rotatable
 * container shaped to a given size ratio, and returns the view state the user settles on. Callers
 * build it with newInstance, whose arguments the private properties read lazily. They then call
 * showForResult, which shows the dialog and registers a listener for RESULT. On Done, the view
 * state is packed under IMAGE_STATE_ARG as a fragment result, and getResult unpacks it for the
 * listener.
 */
package io.valribex.android.app.ixritra

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.github.rongi.rotate_layout.layout.RotateLayout
import io.valribex.android.R
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.managers.card.LibraryImageState
import io.valribex.android.app.utils.setConstraintRatio

class PictureEditionFragment : DialogFragment() {

    companion object {
        private const val SIZE_ARG = "size:arg"
        private const val URI_ARG = "uri:arg"
        private const val IMAGE_STATE_ARG = "imageviewstate:arg"
        private const val ANGLE_ARG = "angle:arg"

        /**
         * The state is null when there is no earlier framing to restore. The angle turns the
         * container, not the image's own orientation.
         */
        fun newInstance(
            size: Size,
            uri: String,
            state: LibraryImageState?,
            angle: Int = 0
        ) = PictureEditionFragment().apply {
            arguments = bundleOf(SIZE_ARG to size, URI_ARG to uri, IMAGE_STATE_ARG to state, ANGLE_ARG to angle)
        }

        const val RESULT = "pictureEdition:result"

        /**
         * The dialog is shown on the target's parent fragment manager, and the target's result
         * listener also uses that manager, so the result the dialog sets reaches this listener.
         */
        fun PictureEditionFragment.showForResult(
            target: Fragment,
            tag: String? = null,
            listener: (LibraryImageState) -> Unit
        ) {
            show(target.parentFragmentManager, tag)
            target.setFragmentResultListener(RESULT) { _, bundle ->
                listener(getResult(bundle))
            }
        }

        /**
         * Throws if the bundle holds no state under IMAGE_STATE_ARG.
         */
        fun getResult(result: Bundle) = result.getParcelable<LibraryImageState>(IMAGE_STATE_ARG)!!

    }

    /**
     * These need the arguments set by newInstance. Size and uri throw if missing, state may be
     * null, and angle falls back to 0.
     */
    private val size: Size by lazy { requireArguments().getParcelable(SIZE_ARG)!! }
    private val uri: String by lazy { requireArguments().getString(URI_ARG)!! }
    private val state: LibraryImageState? by lazy { requireArguments().getParcelable(IMAGE_STATE_ARG) }
    private val angle: Int by lazy { requireArguments().getInt(ANGLE_ARG) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onStart() {
        super.onStart()
        // Makes the dialog window fill the screen instead of wrapping its content.
        requireDialog().window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_picture_edition, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPicture()
        initButtons()
    }

    private fun initPicture() {
        val container = requireView().findViewById<View>(R.id.picture_container)
        // Constrains the container within the root view to the width-to-height ratio of the target
        // size.
        setConstraintRatio(container, requireView().findViewById(R.id.root), size.ratio())
        requireView().findViewById<RotateLayout>(R.id.picture_container).angle = angle
        // The saved state is adjusted to the container width, so wait for layout if needed
        if (ViewCompat.isLaidOut(container) && !container.isLayoutRequested) {
            requireView().findViewById<SubsamplingScaleImageView>(R.id.picture).setImage(
                ImageSource.uri(
                    uri
                ), state?.adjustViewState(container.width)
            )
        } else {
            container.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first so it runs only once, and later layout
                    // changes do not load the image again.
                    v.removeOnLayoutChangeListener(this)
                    requireView().findViewById<SubsamplingScaleImageView>(R.id.picture).setImage(
                        ImageSource.uri(
                            uri
                        ), state?.adjustViewState(v.width)
                    )
                }
            })
        }

        // With center crop as the minimum scale, the image cannot be zoomed out past filling the
        // view.
        requireView().findViewById<SubsamplingScaleImageView>(R.id.picture)
            .minimumScaleType = SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP
        requireView().findViewById<SubsamplingScaleImageView>(R.id.picture).maxScale =
            900f

    }


    private fun initButtons() {
        requireView().findViewById<Button>(R.id.done).setOnClickListener {
            this.requireView().findViewById<SubsamplingScaleImageView>(R.id.picture).apply {
                // Presses before the image is ready send nothing, and the dialog stays open.
                if (isReady) {
                    setFragmentResult(RESULT, bundleOf(IMAGE_STATE_ARG to LibraryImageState.from(this)))
                    dismiss()
                }
            }
        }

        requireView().findViewById<Button>(R.id.rotate).setOnClickListener {
            requireView().findViewById<SubsamplingScaleImageView>(R.id.picture).apply {
                // Cycles through 0, 90, 180 and 270. For example, 270 + 90 = 360, and 360 % 360 =
                // 0.
                setOrientation((appliedOrientation + 90) % 360)
            }
        }
    }

}
