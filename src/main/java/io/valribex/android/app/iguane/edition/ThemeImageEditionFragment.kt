/*
 * Lets the user fill one card side with a themed photo template, or shows a single flattened image
 * once the card has been customized. Arguments from newInstance are read lazily into side, code,
 * imageSize and categoryId, and onViewCreated builds the template view, the preview image, the
 * optional themes list and the rotation observer. Theme picks, photo edits and rotations go to the
 * shared viewModel, and observeDraft reads the stored customization back to switch between
 * template mode and preview mode. The customize and next actions render photos into one image
 * through CreateCardPhotoManager; customize then launches CustomizeActivity, whose result marks
 * the customization as customized.
 */
package io.valribex.android.app.iguane.edition

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.github.rongi.rotate_layout.layout.RotateLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import io.valribex.android.R
import io.valribex.android.app.adapter.ThemesAdapter
import io.valribex.android.app.application.CrashHandler
import io.valribex.android.app.creation.BaseCreationFragment
import io.valribex.android.app.creation.model.Card
import io.valribex.android.app.data.cardgeneration.ViewPhotoObject
import io.valribex.android.app.data.themes.CardTheme
import io.valribex.android.app.data.themes.CardThemeLayout
import io.valribex.android.app.iguane.OnThemeSelectedListener
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.managers.card.CreateCardPhotoManager
import io.valribex.android.app.managers.card.LibraryImageState
import io.valribex.android.app.onepunch.models.Format
import io.valribex.android.app.ixritra.PictureEditionFragment
import io.valribex.android.app.ui.activities.cards.customize.CustomizeActivity
import io.valribex.android.app.utils.attachLinearHelper
import io.valribex.android.app.utils.getNullableInt
import io.valribex.android.app.utils.setConstraintRatio
import io.valribex.android.app.widgets.CircleIndicator
import io.valribex.android.app.widgets.DragTargetView
import io.valribex.android.app.widgets.ThemeView

import kotlinx.coroutines.launch

/**
 * Implements OnThemeSelectedListener, and the themes adapter's click callback also routes into
 * onThemeSelected, so both paths end in viewModel.setTheme.
 */
class ThemeImageEditionFragment : BaseCreationFragment(), OnThemeSelectedListener {

    companion object {
        private const val CATEGORY_ID_EXTRA = "extra:category:id"
        private const val IMAGE_SIZE_EXTRA = "extra:image:size"
        private const val FORMAT_CODE_EXTRA = "extra:format:code"
        private const val FORMAT_SIDE_EXTRA = "extra:format:side"
        /**
         * Request code matched in onActivityResult to recognise results coming back from
         * CustomizeActivity.
         */
        private const val CUSTOMIZE_REQUEST = 4369
        /**
         * Degrees applied to the rotate container and added to a zone's own angle when the card is
         * rotated.
         */
        const val CARD_ROTATION_ANGLE = 90

        /**
         * The bundle is sized for five entries; the category id is written only when present, so
         * its absence is what hides the themes list.
         */
        fun newInstance(
            side: Format.Side, code: String, imageSize: Size, sideIndex: Int, categoryId: Int?
        ) = ThemeImageEditionFragment().apply {
            arguments = Bundle(5).apply {
                putInt("extra:side:index", sideIndex)
                putString(FORMAT_CODE_EXTRA, code)
                putParcelable(IMAGE_SIZE_EXTRA, imageSize)
                putParcelable(FORMAT_SIDE_EXTRA, side)
                categoryId?.let { putInt(CATEGORY_ID_EXTRA, it) }
            }
        }
    }

    // Data ///////////////////////////////////////////////////////////////////////////////////////

    private val side: Format.Side by lazy { requireArguments().getParcelable(FORMAT_SIDE_EXTRA)!! }
    /**
     * These lazy reads use !! and throw if the fragment was built without the matching arguments
     * from newInstance.
     */
    private val code: String by lazy { requireArguments().getString(FORMAT_CODE_EXTRA)!! }
    private val imageSize: Size by lazy { requireArguments().getParcelable(IMAGE_SIZE_EXTRA)!! }
    private val categoryId: Int? by lazy { requireArguments().getNullableInt(CATEGORY_ID_EXTRA) }
    /**
     * The adapter shares imageSize with the template and forwards only the clicked item's theme.
     */
    private val themesAdapter: ThemesAdapter by lazy {
        ThemesAdapter(imageSize, false) { onThemeSelected(it.theme) }
    }

    // Views //////////////////////////////////////////////////////////////////////////////////////

    private var themeView: ThemeView? = null
    /**
     * Assigned in initPreviewView; observeDraft reads it, so it must be set before any draft is
     * observed.
     */
    private lateinit var previewImage: ImageView
    /**
     * Wall-clock millis of the last accepted rotation, used to throttle the rotate menu item.
     */
    var lastRotationTime = 0L

    // Initialisation /////////////////////////////////////////////////////////////////////////////

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_theme_image_edition, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews runs before initTemplateView, so previewImage is added to the card container
        // first and the ThemeView is stacked above it.
        initViews()
        initGlobalView()
        initTemplateView()
        initVertical()
        if (categoryId != null) initThemesList()

        // Greeting formats get a four-dot page indicator with the first dot selected.
        if (Format.isGreeting(code)) {
            view.findViewById<CircleIndicator>(R.id.indicator).createIndicators(4)
            view.findViewById<CircleIndicator>(R.id.indicator).setIndicator(0)
        }
    }

    private fun initViews() {
        initPreviewView()

        setUpListeners()

        view!!.findViewById<Button>(R.id.photos_picker_button).setOnClickListener {
            // A null target means the picker is not tied to a particular drop zone.
            openPhotoPicker(null)
        }

        // Tapping the card only does something once it holds customized photos; it then asks
        // before clearing those customizations.
        view!!.findViewById<FrameLayout>(R.id.card_front_container).setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                val customization = viewModel.getThemeImageCustomization()
                if (customization?.customized == true && customization.photos != null) {
                    MaterialAlertDialogBuilder(requireContext()).setTitle(R.string.remove_customizations_title)
                        .setMessage(R.string.remove_customizations_message)
                        .setNegativeButton(R.string.no, null)
                        .setPositiveButton(R.string.yes) { _, _ -> viewModel.removeCustomizations() }
                        .show()
                }
            }
        }
    }


    private fun initGlobalView() {
        val container = view!!.findViewById<View>(R.id.card_front_container)
        val root = view!!.findViewById<ConstraintLayout>(R.id.root)
        // The card container keeps the aspect ratio of the format side, independent of rotation.
        container.setConstraintRatio(root, side.size.ratio())
    }

    private fun initPreviewView() {
        previewImage = ImageView(context)
        view!!.findViewById<FrameLayout>(R.id.card_front_container).addView(previewImage)
        previewImage.visibility = View.GONE
    }

    private fun initThemesList() {
        view!!.findViewById<View>(R.id.photos_picker_button).visibility = View.VISIBLE

        view!!.findViewById<View>(R.id.themes_list_container).visibility = View.VISIBLE
        view!!.findViewById<RecyclerView>(R.id.themes_list).layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        view!!.findViewById<RecyclerView>(R.id.themes_list).adapter = themesAdapter

        // The !! holds because the only caller checks categoryId for null first.
        viewModel.getThemes(categoryId!!).observe(viewLifecycleOwner) { list ->
            themesAdapter.submitList(list)
        }
        view!!.findViewById<RecyclerView>(R.id.themes_list).attachLinearHelper()
    }

    private fun initVertical() {
        // Only the postcard format offers the rotate menu.
        if (code == "postcard") {
            setHasOptionsMenu(true)
        }

        viewModel.rotation.observe(viewLifecycleOwner) {
            // Rotation swaps the dimensions, so a 1200 by 800 image size becomes 800 by 1200 and
            // the container ratio inverts.
            val size = if (it) Size(imageSize.height, imageSize.width) else imageSize

            view!!.findViewById<View>(R.id.rotate_container)
                .setConstraintRatio(view!!.findViewById<ConstraintLayout>(R.id.root), size.ratio())

            // The RotateLayout turns its content 90 degrees while rotated, and back to 0
            // otherwise.
            view!!.findViewById<RotateLayout>(R.id.rotate_container)
                .angle = if (it) CARD_ROTATION_ANGLE else 0
        }
    }

    // Logic //////////////////////////////////////////////////////////////////////////////////////

    override fun onThemeSelected(theme: CardTheme) {
        // The picker is closed before the theme changes, so it is never left open over the old
        // template.
        closePhotoPicker()

        viewModel.setTheme(theme)
    }

    private fun initTemplateView() {
        themeView = ThemeView(context).also {
            view!!.findViewById<FrameLayout>(R.id.card_front_container).addView(it)
            it.setListener(object : ThemeView.TemplateViewListener {
                override fun onOpenImagePickerRequested(
                    targetView: DragTargetView
                ) = openPhotoPicker(targetView)

                override fun onPhotoClicked(
                    index: Int,
                    zone: CardThemeLayout.Zone,
                    uri: String,
                    state: LibraryImageState
                ) {
                    // In rotated mode the editor gets the zone with width and height swapped and
                    // an angle raised by 90, for example a zone at 0 degrees opens at 90; the
                    // edited state is written back at the same photo index.
                    PictureEditionFragment.showForResult(
                        PictureEditionFragment.newInstance(
                            if (viewModel.isRotated()) Size(zone.height, zone.width) else zone.size(),
                            uri,
                            state,
                            zone.angle + if (viewModel.isRotated()) CARD_ROTATION_ANGLE else 0
                        ), this@ThemeImageEditionFragment
                    ) { newState -> viewModel.updateImageState(newState, index) }
                }

                // The picker is closed only once every zone has a photo; otherwise nothing
                // happens.
                override fun onTemplateViewHasAllImages(
                    hasAllPhotos: Boolean
                ) = if (hasAllPhotos) closePhotoPicker() else Unit

                override fun onPhotosLoaded(photos: List<ViewPhotoObject>) {
                    viewModel.setPhotos(photos)
                }
            })
        }
    }

    private fun setUpListeners() {
        view!!.findViewById<Button>(R.id.btn_customize_card).setOnClickListener { customize() }
        view!!.findViewById<Button>(R.id.btn_next).setOnClickListener { onNext() }
    }

    /**
     * There are three outcomes: with no customization it returns; with photos not yet customized
     * it renders one image, stores its URI and opens the editor on it; otherwise it reopens the
     * editor on a stored image, or does nothing if there is none.
     */
    private fun customize() {
        viewLifecycleOwner.lifecycleScope.launch {
            val customization = viewModel.getThemeImageCustomization() ?: return@launch

            if (customization.photos != null && customization.customized != true) {
                CrashHandler.log("ThemeImageEditionFragment: Dirty image from customize")
                val previewDirectory = viewModel.getPreviewDirectory()
                val uri = CreateCardPhotoManager.buildPhoto(
                    requireContext(),
                    customization.themeId!!,
                    customization.photos!!,
                    imageSize,
                    previewDirectory
                )
                CrashHandler.log("ThemeImageEditionFragment: Result computing image from customize")
                // Saving the rendered URI first means the draft already points at the flattened
                // image when the editor opens.
                viewModel.setThemeImageCustomization(customization.copy(image = uri.toString()))
                startCustomize(uri, viewModel.isRotated())
            } else if (customization.image != null) {
                startCustomize(customization.image!!.toUri(), viewModel.isRotated())
            }
        }
    }

    private fun startCustomize(uri: Uri, isRotated: Boolean) {
        startActivityForResult(
            CustomizeActivity.newIntent(requireContext(), uri, imageSize, isRotated),
            CUSTOMIZE_REQUEST
        )
    }

    private fun enableUI(enable: Boolean) {
        view!!.findViewById<Button>(R.id.btn_customize_card).isEnabled = enable
        view!!.findViewById<Button>(R.id.btn_next).isEnabled = enable
    }

    /**
     * The base behaviour runs first, and then the preview image is rendered in the background.
     */
    override fun onNext() {
        super.onNext()
        generatePreview()
    }

    private fun generatePreview() {
        // Runs in the fragment's own lifecycleScope rather than the view's, so the render is not
        // cancelled when only the view is destroyed.
        lifecycleScope.launch {
            val customization = viewModel.getThemeImageCustomization()!!
            val previewDirectory = viewModel.getPreviewDirectory()
            // Nothing is rendered when there are no photos or when the image already comes from
            // the customize screen.
            if (customization.photos == null || customization.customized == true) return@launch

            val uri = CreateCardPhotoManager.buildPhoto(
                requireContext(),
                customization.themeId!!,
                customization.photos!!,
                imageSize,
                previewDirectory
            )

            viewModel.setThemeImageCustomization(customization.copy(image = uri.toString()))
        }
    }

    /**
     * Operator precedence makes the first test "no customization, or photos present and not
     * customized", which selects template mode. Otherwise a stored image selects preview mode. If
     * neither applies, visibility is left unchanged, but the buttons are refreshed in every case.
     */
    override suspend fun observeDraft(draft: Card) {
        val theme = viewModel.getThemeImageCustomization()
        if (theme == null || theme.photos != null && theme.customized != true) {
            themeView?.visibility = View.VISIBLE
            previewImage.visibility = View.GONE

            // The themes strip reappears in template mode only when a category was supplied.
            view!!.findViewById<View>(R.id.themes_list_container).visibility =
                if (categoryId == null) View.GONE else View.VISIBLE
            view!!.findViewById<View>(R.id.photos_picker_button).visibility = View.VISIBLE

            if (theme?.photos != null) {
                themeView?.setPhotos(theme.photos!!)
                // Photos go to both the template and the adapter, so theme thumbnails show the
                // user's own pictures.
                themesAdapter.setPhotos(theme.photos!!)
            }

            if (theme?.themeId != null) {
                // The template is rebuilt only once a theme id exists.
                themeView?.setTheme(viewModel.getThemeAndLayout(), imageSize)
            }

        } else if (theme.image != null) {
            themeView?.visibility = View.GONE
            previewImage.visibility = View.VISIBLE

            view!!.findViewById<View>(R.id.themes_list_container).visibility = View.GONE
            view!!.findViewById<View>(R.id.photos_picker_button).visibility = View.GONE

            // Glide loads the stored image string straight into the preview.
            Glide.with(this).load(theme.image).into(previewImage)
        }

        enableUI(viewModel.isNextEnabled(0))
    }

    // Listeners //////////////////////////////////////////////////////////////////////////////////

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful customize result that carries a data URI is applied; cancellations
        // keep the current customization.
        if (requestCode == CUSTOMIZE_REQUEST && resultCode == Activity.RESULT_OK && data?.data != null) {
            viewLifecycleOwner.lifecycleScope.launch {
                val theme = viewModel.getThemeImageCustomization()!!
                viewModel.setThemeImageCustomization(
                    theme.copy(image = data.dataString!!, customized = true)
                )
                // getStringArrayListExtra yields null when the sticker extra is absent, and that
                // value is passed on as is.
                viewModel.manageStickerData(data.getStringArrayListExtra("extra:stickerdata"))
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.theme_image_edition, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.rotate -> {
                // A rotation is accepted only when more than 1000 ms have passed since the last
                // one: after a rotation at 5000, a tap at 5800 is ignored and one at 6001 is
                // accepted. The item is consumed either way.
                if (lastRotationTime + 1000 < System.currentTimeMillis()) {
                    viewModel.rotateCard()
                    // The template is reset after the rotation flag flips, so zones are laid out
                    // again for the new orientation.
                    themeView?.resetTheme()
                    lastRotationTime = System.currentTimeMillis()
                }
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
}
