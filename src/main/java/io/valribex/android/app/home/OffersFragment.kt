/*
 * Shows a list of offers and a horizontal carousel of campaigns, and routes a tapped offer to gift
 * cards, to a presentation page whose result opens it, or straight to opening. Offers, campaigns
 * and subscription state come from three activity-scoped view models, and campaigns reload on
 * every resume. Ixritra creation runs as a loop of activity results: photo selection, then
 * autofill or creation depending on the photo count, with a cancelled autofill going back to photo
 * selection. Deep-link arguments open an offer from product and family ids, or else from an offer
 * id.
 */
package io.valribex.android.app.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import offers.ProductPresentationContract
import offers.ProductPresentationData
import viewbinding.viewBinding
import app.offers.OfferAdapter
import io.valribex.android.R
import io.valribex.android.app.onepunch.models.Product
import io.valribex.android.app.payment.giftcards.GiftCardsActivity
import io.valribex.android.app.ixritra.IxritraCreationActivity
import io.valribex.android.app.ixritra.autofill.AutofillActivity
import io.valribex.android.app.ixritra.autofill.IxritraCreationInputData
import io.valribex.android.app.ixritra.selection.PhotosSelectionActivity
import io.valribex.android.app.set.models.OfferViewItem
import io.valribex.android.databinding.FragmentOffersBinding
import kotlinx.coroutines.launch
import app.offers2.CampaignsAdapter
import app.offers2.CampaignsLoadJob
import app.offers2.CampaignsViewModel
import app.offers2.OfferResultCallback
import app.offers2.OfferSelectionJob
import app.offers2.OpenOfferCoroutine2
import app.offers2.OfferViewModel
import app.offers2.OffersStateObserver
import app.offers2.OnCampaignSelectedReference
import app.offers2.SubscriptionViewModel
import app.ui.state.bindErrorView
import utils.ContextHolder
import app.geometry.NetworkUtils
import app.geometry.getIntOrNull

class OffersFragment : Fragment(R.layout.fragment_offers) {
    internal val binding by viewBinding(FragmentOffersBinding::bind)
    /**
     * A getter, so bindErrorView runs again on each access; it only works while the view and its
     * binding exist.
     */
    private val stateHelper get() = binding.multiStateView.bindErrorView()

    private val campaignsViewModel: CampaignsViewModel by activityViewModels()
    internal val productsViewModel: OfferViewModel by activityViewModels()
    private val sharedViewModel: SubscriptionViewModel by activityViewModels()

    /**
     * Registered in a property initializer, so it is in place before the fragment starts, which
     * the result API requires.
     */
    internal val offerLauncher = registerForActivityResult(ProductPresentationContract(), OfferResultCallback(this))

    /**
     * Used by openOffer for offers that carry no product.
     */
    internal val familySpacesNavigation = {
        findNavController().navigate(R.id.family_spaces_fragment, null, null)
    }

    /**
     * Gift cards skip both the network check and the presentation flag.
     */
    internal fun onOfferClicked(offer: OfferViewItem) {
        when (offer.family) {
            Product.Family.GIFT_CARD -> startActivity(Intent(requireContext(), GiftCardsActivity::class.java))
            else -> {
                // The flag defaults to true, and a code with no stored key also reads true, so the
                // presentation page is shown unless it was stored as false.
                var showBeforeOpening = true
                // Offers outside these families carry a per-code flag in shared preferences
                if (offer.family !in listOf(Product.Family.GAZETTE, Product.Family.IXRITRA)) {
                    showBeforeOpening = ContextHolder.context
                        .getSharedPreferences("com.alphardtechnologies.alphorm", Context.MODE_PRIVATE)
                        .getBoolean(offer.code, true)
                }
                // Online and flagged, the presentation page comes first and its result opens the
                // offer (OfferResultCallback); otherwise the offer opens at once.
                if (NetworkUtils.isNetworkAvailable(requireContext()) && showBeforeOpening) {
                    // Tied to the view's lifecycle, so the open is cancelled if the view is
                    // destroyed first.
                    viewLifecycleOwner.lifecycleScope.launch {
                        OpenOfferCoroutine2(this@OffersFragment, offer).open()
                    }
                } else {
                    openOffer(offer)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // The request codes from the companion object tell apart the photo selection result and
        // the autofill result.
        when (requestCode) {
            REQUEST_CODE_STORY_CREATION -> {
                if (resultCode == Activity.RESULT_OK && intent?.extras != null) {
                    // Both the photo list and the parcelled input data are expected here. The copy
                    // puts the selected photos into the input data.
                    val photos = intent.getStringArrayListExtra("extra:photos")!!
                    val data = intent.extras!!
                        .getParcelable<IxritraCreationInputData>("IxritraCreationInputData:ARG")!!
                        .copy(photos = photos)
                    // For example, 401 photos go straight to creation, while 400 or fewer go
                    // through autofill first.
                    if (photos.size > PHOTOS_LIMIT_PER_IXRITRA) {
                        startActivity(Intent(requireContext(), IxritraCreationActivity::class.java).apply {
                            putExtra("IxritraCreationInputData:ARG", data)
                        })
                    } else {
                        startActivityForResult(
                            Intent(requireContext(), AutofillActivity::class.java).apply {
                                putExtra("IxritraCreationInputData:ARG", data)
                            },
                            REQUEST_CODE_AUTOFILL,
                        )
                    }
                }
            }
            // A result of OK hands the returned data to creation.
            REQUEST_CODE_AUTOFILL -> {
                if (resultCode == Activity.RESULT_OK && intent?.extras != null) {
                    val data = intent.extras!!
                        .getParcelable<IxritraCreationInputData>("IxritraCreationInputData:ARG")!!
                    startActivity(Intent(requireContext(), IxritraCreationActivity::class.java).apply {
                        putExtra("IxritraCreationInputData:ARG", data)
                    })
                } else if (resultCode == Activity.RESULT_CANCELED && intent?.extras != null) {
                    val data = intent.extras!!
                        .getParcelable<IxritraCreationInputData>("IxritraCreationInputData:ARG")!!
                    startPhotosSelection(data)
                }
            }
        }
    }

    /**
     * Its result comes back under REQUEST_CODE_STORY_CREATION and is handled in onActivityResult.
     */
    internal fun startPhotosSelection(data: IxritraCreationInputData) {
        startActivityForResult(Intent(requireContext(), PhotosSelectionActivity::class.java).apply {
            putExtra("IxritraCreationInputData:ARG", data)
        }, REQUEST_CODE_STORY_CREATION)
    }

    override fun onResume() {
        super.onResume()
        val viewModel = campaignsViewModel
        // Uses the view model's scope, so the load is not cancelled when this fragment's view goes
        // away.
        viewModel.viewModelScope.launch {
            CampaignsLoadJob(viewModel).load()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedViewModel.reload()
        val offersAdapter = OfferAdapter(::onOfferClicked)
        binding.formatsList.adapter = offersAdapter
        // Bound to the view lifecycle, so the observer is removed with the view and added again
        // after recreation.
        productsViewModel.result.observe(viewLifecycleOwner, OffersStateObserver(this, offersAdapter))
        val campaignsAdapter = CampaignsAdapter(OnCampaignSelectedReference(this))
        binding.campaignsList.adapter = campaignsAdapter
        binding.campaignsList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // Snaps the item closest to the centre into place after each horizontal fling.
        LinearSnapHelper().attachToRecyclerView(binding.campaignsList)
        campaignsViewModel.campaigns.observe(viewLifecycleOwner, campaignsAdapter::submitList)
        // Retry and pull-to-refresh both refetch offers through the same call.
        stateHelper.retryButton.setOnClickListener { lifecycleScope.launch { productsViewModel.fetchData() } }
        binding.swipeRefresh.setOnRefreshListener { lifecycleScope.launch { productsViewModel.fetchData() } }
        arguments?.let { bundle ->
            val offerId = bundle.getIntOrNull("DEEPLINK_OFFER_ID")
            val productId = bundle.getIntOrNull("DEEPLINK_PRODUCT_ID")
            val familyId = bundle.getIntOrNull("DEEPLINK_CATEGORY_ID")
            // Product and family ids take precedence. If only one of them is present, the offer id
            // is tried instead, and with neither, nothing opens.
            if (familyId != null && productId != null) {
                lifecycleScope.launch {
                    DeepLinkOfferParser.openOfferFromIds(this@OffersFragment, productId, familyId)
                }
            } else if (offerId != null) {
                lifecycleScope.launch { DeepLinkOfferParser.openOfferFromId(this@OffersFragment, offerId) }
            }
        }
    }

    /**
     * A product offer runs the selection job, while an offer without a product opens the family
     * spaces screen.
     */
    internal fun openOffer(offer: OfferViewItem) {
        when (offer) {
            is OfferViewItem.WithProduct -> viewLifecycleOwner.lifecycleScope.launch {
                OfferSelectionJob(offer, this@OffersFragment)
            }
            is OfferViewItem.WithoutProduct -> viewLifecycleOwner.lifecycleScope.launch {
                familySpacesNavigation()
            }
        }
    }

    private companion object {
        const val REQUEST_CODE_STORY_CREATION = 21572
        const val REQUEST_CODE_AUTOFILL = 25873
        /**
         * The photo count at or below which the Ixritra flow goes through autofill before
         * creation.
         */
        const val PHOTOS_LIMIT_PER_IXRITRA = 400
    }
}
