/*
 * A full-screen dialog in which the user pans, zooms and rotates one image inside a frame shaped
 * like a given size, then gets the framing back as a LibraryImageState. create packs the size,
 * uri, earlier state, angle and rotation flag into the arguments, and the lazy fields read them
 * back on first use. showWithResult shows the dialog and registers the caller for the result. The
 * view is bound by hand in onCreateView, which must run before onViewCreated uses the binding.
 * Tapping done posts the state under "pictureEdition:result" on the fragment manager the caller
 * listens on, then dismisses.
 */
package app.ixritra.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.geometry.setViewConstraintValue
import binding.ImageDetailBinding
import androidx.core.os.bundleOf
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import io.valribex.android.R
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.managers.card.model.LibraryImageState
import views.ViewFinder.findChildView

class PictureEditionDialog : DialogFragment() {

    companion object {

        fun create(
            size: Size,
            uri: String,
            imageviewstate: LibraryImageState?,
            angle: Int,
            rotated: Boolean
        ) =
            PictureEditionDialog().apply {
                arguments = bundleOf(
                    "size:arg" to size,
                    "uri:arg" to uri,
                    "imageviewstate:arg" to imageviewstate,
                    "angle:arg" to angle,
                    "is:rotated:arg" to rotated
                )
            }

        /**
         * The dialog is shown on fragment.parentFragmentManager, which becomes the dialog's own
         * parentFragmentManager, so the result it sets reaches this listener. Passing fragment as
         * the owner ties the listener to that fragment's lifecycle.
         */
        fun PictureEditionDialog.showWithResult(
            fragment: Fragment,
            tag: String?,
            listener: (LibraryImageState) -> Unit
        ) {
            show(fragment.parentFragmentManager, tag)
            fragment.parentFragmentManager.setFragmentResultListener("pictureEdition:result", fragment) { _, result ->
                val state = result.getParcelable<LibraryImageState>("imageviewstate:arg")!!
                listener(state)
            }
        }
    }

    private val size by lazy {
        requireArguments().getParcelable<Size>("size:arg")!!
    }

    private val uri by lazy {
        requireArguments().getString("uri:arg")!!
    }

    private val imageState by lazy {
        requireArguments().getParcelable<LibraryImageState>("imageviewstate:arg")
    }

    /**
     * Rotated frames are turned back a quarter turn: angle 180 with the flag set gives 90. Without
     * the flag the angle is kept as passed, but onViewCreated then rotates the frame by 0 anyway.
     */
    private val angle by lazy {
        val angle = requireArguments().getInt("angle:arg")
        if (rotated) angle - 90 else angle
    }

    private val rotated by lazy {
        requireArguments().getBoolean("is:rotated:arg")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
    }

    /**
     * Assigned only in onCreateView; reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: ImageDetailBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_picture_edition,
            container, false
        )
        // id of the required view looked up last, reported if it is missing
        var missingId = R.id.done
        val done = findChildView(R.id.done, view) as Button?
        if (done != null) {
            missingId = R.id.picture
            val picture = findChildView(R.id.picture, view) as SubsamplingScaleImageView?
            if (picture != null) {
                missingId = R.id.picture_container
                val pictureContainer = findChildView(R.id.picture_container, view) as FrameLayout?
                if (pictureContainer != null) {
                    val root = view as ConstraintLayout
                    missingId = R.id.rotate
                    val rotate = findChildView(R.id.rotate, view) as Button?
                    if (rotate != null) {
                        binding = ImageDetailBinding(root, done, picture, pictureContainer, root, rotate)
                        return binding.root
                    }
                }
            }
        }
        // Reached when any lookup returns null, and missingId names the first one that failed: if
        // done is found but picture is not, the message names picture.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to fill the screen in both directions; if there is no
        // window, nothing changes.
        requireDialog().window?.apply {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.frame.setViewConstraintValue(binding.root, size.widthOverHeight())
        binding.frame.rotation = if (rotated) angle.toFloat() else 0f
        binding.zoomImage.setImage(ImageSource.uri(uri))
        binding.zoomImage.setViewConstraintValue(binding.root, size.widthOverHeight())
        // A center-crop minimum scale keeps the image covering the whole view however far the user
        // zooms out, while 900 allows very deep zoom in.
        binding.zoomImage.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
        binding.zoomImage.maxScale = 900f
        // The merged listeners of the two buttons, called through lambdas: done hands the framed
        // state back once the image is ready, rotate turns the image a quarter turn.
        binding.backButton.setOnClickListener {
            // Taps made before the image has loaded are ignored, so the state is only ever read
            // from a ready view.
            if (binding.zoomImage.isReady) {
                parentFragmentManager.setFragmentResult(
                    "pictureEdition:result",
                    bundleOf("imageviewstate:arg" to LibraryImageState.fromImageView(binding.zoomImage))
                )
                dismiss()
            }
        }
        binding.closeButton.setOnClickListener {
            // Builds on the orientation actually applied and wraps at 360: 90 becomes 180, and 270
            // becomes 0.
            binding.zoomImage.orientation = (binding.zoomImage.appliedOrientation + 90) % 360
        }
    }
}
