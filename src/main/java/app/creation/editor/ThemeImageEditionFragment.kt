/*
 * Edits one side of a card through a theme image, using arguments for the side, format code and
 * image size. onViewCreated builds a hidden preview ImageView and a ThemeView inside the card
 * container, wires the buttons and the themes list, and starts observing the view model. On each
 * resume, processCard reads the draft's theme image customization and shows either the editable
 * ThemeView with its photos and themes, or a static Glide preview of the customized image. The
 * customize screen's result replaces the image, stores or clears stickers and saves the draft. The
 * rotate menu item toggles the draft's rotation.
 */
package app.creation.editor

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import app.adapters.ThemeAdapter
import app.checkout.BaseCreationFragment
import app.geometry.setViewConstraintValue
import app.jalrelix.listeners.FragmentClickListener
import viewbinding.viewBinding
import com.bumptech.glide.Glide
import io.valribex.android.R
import io.valribex.android.app.creation.model.Card
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.onepunch.models.Product
import io.valribex.android.app.widgets.ThemeView
import io.valribex.android.databinding.FragmentThemeImageEditionBinding
import kotlinx.coroutines.launch

class ThemeImageEditionFragment :
    BaseCreationFragment(R.layout.fragment_theme_image_edition) {
    companion object {
        /**
         * Only used to match the customize screen's result in onActivityResult; the value just has
         * to be the same in both places.
         */
        private const val CUSTOMIZE_REQUEST_CODE = 4369

        @JvmStatic
        fun launchCustomizeActivity(fragment: ThemeImageEditionFragment, uri: Uri, rotated: Boolean) {
            val context = fragment.requireContext()
            // Started by class name: the customize screen is built with the card's editors.
            val intent = Intent().setClassName(context, "io.valribex.android.app.ui.activities.cards.customize.CustomizeActivity")
            intent.putExtra("extra:originalURIFile", uri.toString())
            intent.putExtra("extra:size", fragment.imageSize)
            intent.putExtra("extra:isrotated", rotated)
            fragment.startActivityForResult(intent, CUSTOMIZE_REQUEST_CODE)
        }
    }

    /**
     * Each lazy argument is read on first use. requireArguments throws if there are no arguments,
     * and !! throws if the key is absent.
     */
    private val side by lazy {
        requireArguments().getParcelable<Product.Side>("extra:format:side")!!
    }
    private val code by lazy {
        requireArguments().getString("extra:format:code")!!
    }

    /**
     * Public because launchCustomizeActivity reads it from the companion.
     */
    val imageSize by lazy {
        requireArguments().getParcelable<Size>("extra:image:size")!!
    }


    // The pager resumes only the page that is shown.
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            processCard(creationViewModel.draftPostcard)
        }
    }

    val binding by viewBinding(FragmentThemeImageEditionBinding::bind)

    private var themeView: ThemeView? = null
    private lateinit var previewImage: ImageView
    /**
     * Created once per fragment instance, so it stays the same across view recreations.
     */
    val themesAdapter : ThemeAdapter by lazy {
        ThemeAdapter(imageSize, ThemeSelectionHandler(this))
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Cancelled results, and OK results without a data URI, leave the draft untouched.
            CUSTOMIZE_REQUEST_CODE -> if (resultCode == android.app.Activity.RESULT_OK) {
                if (data?.data != null) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        // Needs an existing customization (!!). The copy keeps every other field
                        // and sets customized to true, so the next processCard takes the preview
                        // branch.
                        val customization = creationViewModel.getThemeImageCustomization()!!
                        creationViewModel.applyThemeImage(customization.copy(image = data.dataString!!, customized = true))


                        val savedCard =
                            data.getStringArrayListExtra("extra:stickerdata")
                        // A missing sticker list clears earlier stickers instead of keeping them.
                        if (savedCard == null) {
                            creationViewModel.draftPostcard.clearStickersData()
                        } else {
                            creationViewModel.draftPostcard.setStickersData(savedCard)
                        }
                        // Saved only after both the image and the stickers are updated.
                        creationViewModel.saveDraft()
                    }
                }
            }
        }
    }

    private var lastRotateTime = 0L

    override fun onCreateOptionsMenu(menu: android.view.Menu, inflater: android.view.MenuInflater) {
        inflater.inflate(R.menu.theme_image_edition, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        return if (item.itemId == R.id.rotate) {
            // With the last rotation at 5000 ms, a tap at 5800 fails 6000 < 5800 and is ignored,
            // while a tap at 6100 is applied.
            if (lastRotateTime + 1000 < System.currentTimeMillis()) {
                creationViewModel.apply {
                    // isReadyLiveData carries the new rotation flag to the observer registered in
                    // onViewCreated.
                    draftPostcard.isRotated = !draftPostcard.isRotated
                    draftCardLiveData.value = draftPostcard
                    isReadyLiveData.value = draftPostcard.isRotated

                    saveDraft()
                }
                // Clears the selection and removes every drag target, both from the view and from
                // its list.
                themeView?.let {
                    it.selectedTarget = null
                    for (target in it.dragTargets) it.removeView(target)
                    it.dragTargets.clear()
                }
                // rotations less than a second after the previous one are ignored
                lastRotateTime = System.currentTimeMillis()
            }
            // Reports the item as handled even when the tap was throttled.
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts hidden; processCard decides whether it or themeView is shown.
        previewImage = ImageView(context)
        binding.cardFrontContainer.addView(previewImage)
        previewImage.visibility = View.GONE

        // The merged click listeners of these buttons are called through lambdas: customize
        // renders the card's image and opens the customize screen, the photos button opens the
        // picker to add photos (no target zone).
        binding.btnCustomizeCard.setOnClickListener { viewLifecycleOwner.lifecycleScope.launch { themeImageCoroutine(this@ThemeImageEditionFragment) } }
        binding.btnNext.setOnClickListener(FragmentClickListener(this, 1))
        binding.photosPickerButton.setOnClickListener { onTargetChanged(null) }

        // Sizes the container to the side's width-over-height ratio.
        binding.cardFrontContainer.setViewConstraintValue(binding.root, side.size.widthOverHeight())
        themeView = ThemeView(requireContext()).also { view ->
            binding.cardFrontContainer.addView(view)
            view.setListener(ThemeZoneListener(this))
        }

        // the rotate menu is only offered for postcards
        if (code == "postcard") setHasOptionsMenu(true)


        creationViewModel.isReadyLiveData.observe(viewLifecycleOwner, Observer(RotationApplier(this)))

        // The explanation shows only when the saved state holds an input data string.
        binding.explanation.visibility =
            if (creationViewModel.savedStateHandle.get<String>("extra:input:data") != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // Shown by default here; processCard may hide them again on resume.
        binding.photosPickerButton.visibility = View.VISIBLE
        binding.themesListContainer.visibility = View.VISIBLE

        binding.themesList.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.themesList.adapter = themesAdapter

        // The flow is collected only while the view lifecycle is active.
        creationViewModel.cardInputFlow().asLiveData()
            .observe(viewLifecycleOwner, Observer(ListSubmitter(this)))

        LinearSnapHelper().attachToRecyclerView(binding.themesList)

        // Page indicators exist only for greeting card codes and start at the first page.
        if (Product.Companion.isGreetingCardCode(code)) {
            binding.indicator.createIndicators()
            binding.indicator.setIndicator(0)
        }
    }

    override suspend fun processCard(card: Card) {
        val customization = creationViewModel.getThemeImageCustomization()
        // The editable view is used when there is no customization, or when there are photos and
        // customized is not true. Example: photos set and customized null gives the editable view;
        // photos null with an image set gives the preview.
        if (
            customization == null ||
            (customization.photos != null && customization.customized != true)) {
            themeView?.visibility = View.VISIBLE
            previewImage.visibility = View.GONE
            binding.photosPickerButton.apply {
                visibility = View.VISIBLE
            }
            binding.themesListContainer.apply {
                visibility = if (creationViewModel.savedStateHandle.get<String>("extra:input:data") != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            // The theme and layout are bound only when a themeId is set.
            if (customization?.themeId != null) {
                themeView?.bindTheme(creationViewModel.getThemeAndLayout(), imageSize)
            }

            if (customization != null) {
                customization.photos?.let { photos ->
                    themeView?.bindPhotos(photos, card.isRotated)
                    // Gives the adapter the same photos and redraws every item.
                    themesAdapter.photos = photos
                    themesAdapter.notifyDataSetChanged()
                }
            }
        } else {
            // With no image, the visibilities stay as they were.
            if (customization.image != null) {
                themeView?.visibility = View.GONE
                previewImage.visibility = View.VISIBLE
                binding.themesListContainer.visibility = View.GONE
                binding.photosPickerButton.visibility = View.GONE
                Glide.with(this).load(customization.image).into(previewImage)
            }
        }

        // Both buttons stay disabled until this side (sideIndex) has a customization.
        val enabled = creationViewModel.hasCustomizationAt(sideIndex)
        binding.btnCustomizeCard.isEnabled = enabled
        binding.btnNext.isEnabled = enabled
    }
}
