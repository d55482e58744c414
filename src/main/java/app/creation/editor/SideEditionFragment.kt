/*
 * Edits one side of a card: the side and product code come from the fragment arguments, the
 * LayoutView is set up for creation, and the side's layouts are observed to feed the list and the
 * photos button. Each time processCard receives the draft card, it loads the chosen layout, builds
 * an Environment from the customizations, recipient, date and video flags, renders them, and moves
 * the list selection. Next runs showVideoUpsell, which either shows an upsell sheet whose answer
 * returns through the "upsell:request" listener or goes to checkUpsell. componentDelegateHelper is
 * created in onCreate, so the result and save-state hooks depend on it existing first.
 */
package app.creation.editor

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.doOnLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.recyclerview.widget.LinearLayoutManager
import app.auth2.AuthBottomSheetDialogFragment
import app.cardflow.LayoutsRepository
import app.checkout.BaseCreationFragment
import app.checkout.LayoutSorter
import app.checkout.ToggleMagneticOption
import app.checkout.UpsellBottomSheet
import app.contact.dao.ContactRepository
import app.geometry.setViewConstraintValue
import app.stamp.ComponentDelegate
import viewbinding.viewBinding
import io.valribex.android.R
import io.valribex.android.app.creation.model.Card
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.iguane.models.VideoQRCode
import io.valribex.android.app.iguane.views.LayoutView
import io.valribex.android.app.onepunch.models.Product
import io.valribex.android.databinding.FragmentSideEditionBinding
import kotlinx.coroutines.launch
import java.util.Date

/**
 * Screen to edit a side of the card
 */
class SideEditionFragment : BaseCreationFragment(R.layout.fragment_side_edition) {
    companion object {
        /**
         * Passed with "observeDraft" to draftRepository.getLayout in processCard.
         */
        private val TAG = SideEditionFragment::class.java.simpleName
    }

    /**
     * Read lazily, so the arguments are touched only on first use; the !! throws if
     * "extra:format:side" is absent.
     */
    private val side: Product.Side by lazy {
        requireArguments().getParcelable<Product.Side>("extra:format:side")!!
    }

    /**
     * Used only to decide whether the greeting-card pages and indicator are shown; the !! throws
     * if the code argument is missing.
     */
    private val productCode: String by lazy {
        requireArguments().getString("extra:format:code")!!
    }

    /**
     * Built with requireContext on first use, so the first access must happen while the fragment
     * is attached.
     */
    private val contactRepository by lazy {
        ContactRepository(requireContext())
    }

    private val draftRepository by lazy {
        LayoutsRepository(requireContext())
    }

    /**
     * Assigned in onViewCreated and read in processCard, so processCard cannot run before the view
     * exists without an uninitialized-property exception.
     */
    lateinit var adapter: LayoutAdapter2
    lateinit var componentDelegateHelper: ComponentDelegate

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is forwarded to the delegate after the base class has seen it.
        componentDelegateHelper.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The saved bundle is handed to the delegate so it can restore what saveState stored; the
        // callback stores each customization at the index the delegate reports.
        componentDelegateHelper = ComponentDelegate(this, bundle) { index, key, customization ->
            creationViewModel.createCustomization(index, key, customization)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        componentDelegateHelper.saveState(outState)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding.layoutView.mode = LayoutView.Mode.CREATION
        binding.layoutView.onComponentPressedListener = LayoutClickListener(this)
        // The merged listeners, called through lambdas: a picture dropped on a library image of
        // this side (or moved from another of its frames) becomes its customization; the photos
        // button opens the picker to add photos.
        binding.layoutView.onCustomizationSetListener = object : LayoutView.OnCustomizationSetListener {
            override fun onCustomizationSet(key: String, customization: BaseCustomization?, index: Int?) {
                // The index argument is ignored; the customization is always stored at this
                // fragment's sideIndex.
                creationViewModel.createCustomization(sideIndex, key, customization)
            }
        }
        binding.layoutView.size = side.size
        binding.layoutView.setViewConstraintValue(binding.root, side.size.widthOverHeight())
        binding.photosPickerButton.setOnClickListener { onTargetChanged(null) }

        // For greeting cards, show the fake page next to the edited side and the page indicator
        if (Product.isGreetingCardCode(productCode)) {
            // Side 1 shows the right fake page, side 2 the left, and any other index hides both.
            when (sideIndex) {
                1 -> {
                    binding.fakeGreetingPageRight.visibility = View.VISIBLE
                    binding.fakeGreetingPageRight.doOnLayout {
                        // The height is only known after layout, so the pivot is set there to keep
                        // later scaling or rotation centred vertically.
                        it.pivotY = it.height / 2f
                    }
                }
                2 -> {
                    binding.fakeGreetingPageLeft.visibility = View.VISIBLE
                    binding.fakeGreetingPageLeft.doOnLayout {
                        it.pivotY = it.height / 2f
                    }
                }
                else -> {
                    binding.fakeGreetingPageLeft.visibility = View.GONE
                    binding.fakeGreetingPageRight.visibility = View.GONE
                }
            }

            binding.indicator.visibility = View.VISIBLE
            binding.indicator.createIndicators()
            binding.indicator.setIndicator(sideIndex)
        }

        val size = side.size
        val garfield = LayoutApplier(this)
        // Created even when the list is hidden, because processCard updates its selection
        // unconditionally.
        adapter = LayoutAdapter2(size, garfield)

        // Hide the layouts list when there is at most one layout to choose from
        if (side.layoutIds.count() > 1) {
            binding.layoutsList.adapter = adapter
            binding.layoutsList.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        } else binding.layoutsList.visibility = View.GONE

        // Observe the layouts of this side, mapped with the side's ordered layout ids
        val layoutIds = side.orderedLayoutIds
        val customizationService = creationViewModel.customizationService
        val layoutsLiveData = customizationService.layoutDao.observeByIds(layoutIds)
        val garfield2 = LayoutSorter(layoutIds)
        val map = layoutsLiveData.map(garfield2)
        val observer = PhotosButtonUpdater(this)
        // Tied to the view lifecycle, so updates stop when the view is destroyed; each DAO
        // emission is reordered by garfield2 before reaching the observer.
        map.observe(viewLifecycleOwner, observer)

        // Registered with the fragment as owner. A true result turns the magnetic option on; in
        // every case the flow then continues to checkUpsell.
        parentFragmentManager.setFragmentResultListener("upsell:request", this) { _, bundle ->
            if (bundle.getBoolean("upsell:result")) {
                ToggleMagneticOption(creationViewModel)()
            }

            checkUpsell(this)
        }

        // Next offers the upsell first (the merged listener's call, through a lambda).
        binding.btnNext.setOnClickListener { viewLifecycleOwner.lifecycleScope.launch { showVideoUpsell() } }
    }

    override suspend fun processCard(draftPostcard: Card) {
        // Indexing throws if sideIndex is outside the draft's sides.
        val cardSide = draftPostcard.cardSides[sideIndex]
        val layoutEntity = draftRepository.getLayout(TAG, "observeDraft", cardSide.layoutId)
        val customizations = cardSide.parseCustomizations(layoutEntity)

        val videoQrCode = layoutEntity.definition
            .components
            .filterIsInstance<VideoQRCode>()
            .firstOrNull()
        // When the layout has no VideoQRCode component, the lookup is made with a null key.
        val hasVideoQr = customizations.containsKey(videoQrCode?.key)
        // Only the first selected contact becomes the recipient; an empty selection gives a null
        // recipient.
        val first = draftPostcard.selectedIds.firstOrNull()
        val recipient = first?.run {
            contactRepository.contactDao.findById(this)
        }
        val customizations2 = customizations
        // Falls back to the current time when the view model has no update time.
        val date = creationViewModel.lastUpdated ?: Date()
        val findMessageLayout = Environment.findMessageLayout(
            listOf(
                layoutEntity
            )
        )
        // Example: a video card with no QR customization gives true; with one, false.
        val isDigitalCard = draftPostcard.isVideo && !hasVideoQr
        val videoPriceText = creationViewModel.getVideoPriceText(false)
        val environment = Environment.create(
            customizations2,
            recipient,
            date,
            findMessageLayout,
            hasVideoQr,
            isDigitalCard,
            videoPriceText
        )
        // The layout is set before rendering so the customizations are drawn onto the new layout's
        // components.
        binding.layoutView.setLayout(layoutEntity)
        binding.layoutView.renderCustomizations(
            customizations2,
            environment,
            sideIndex,
            null
        )
        // A copy, so adding the video flag leaves the draft's own options unchanged.
        val options = draftPostcard.options.toMutableMap()
        val videoCard = creationViewModel.hasVideoOption()

        // Bundles never receive the video flag, even when the video option is on.
        if (videoCard && !draftPostcard.isBundle) {
            options["video"] = true
        }

        binding.layoutView.setOptions(options)

        // The old selected row is refreshed before selectedId changes and the new row after, so
        // both rows rebind; if the layout is not one of this side's, the selection is left as is.
        if (side.layoutIds.contains(cardSide.layoutId)) {
            val layoutId = cardSide.layoutId
            val previousSelectedItemIndex = adapter.findSelectedPosition()
            previousSelectedItemIndex?.run {
                adapter.notifyItemChanged(previousSelectedItemIndex)
            }

            adapter.selectedId = layoutId
            adapter.findSelectedPosition()?.run(adapter::notifyItemChanged)
        }

        // Next stays disabled until this side has a customization.
        binding.btnNext.isEnabled = creationViewModel.hasCustomizationAt(sideIndex)
    }

    suspend fun showVideoUpsell() {
        // When no video step is needed, the flow skips the sheet and goes straight to the login
        // check.
        if (!creationViewModel.needsVideoStep()) {
            return checkUpsell(this)
        }

        val priceText = creationViewModel.getMagneticPriceText(false)
        val dialog = UpsellBottomSheet().apply {
            arguments = bundleOf("option:arg" to priceText)
        }
        // The sheet's answer comes back through the "upsell:request" listener set in
        // onViewCreated.
        dialog.show(parentFragmentManager, null)
    }

    val binding by viewBinding(FragmentSideEditionBinding::bind)

    private fun checkUpsell(fragment: SideEditionFragment) {
        // A logged-in user proceeds at once; otherwise the auth sheet is shown in the child
        // fragment manager, with a BooleanActionHandler for this fragment as its action.
        if (fragment.sharedViewModel.isUserLoggedIn()) return fragment.onNext()
        val action = BooleanActionHandler(fragment)
        AuthBottomSheetDialogFragment(null, action)
            .show(fragment.childFragmentManager, null)
    }
}
