/*
 * Shows a home tab with a vertical product list and a snapping horizontal campaign carousel, both
 * fed by view models scoped to the hosting activity. Tapping a product or campaign routes the user
 * into a creation flow. Products lead to a format, a presentation page or a format picker, and
 * formats then branch into a quantity picker, an options-then-photos flow, or theme selection.
 * Presentation, photo selection and autofill screens are started for a result, and
 * onActivityResult continues the chain from the extras they return. Campaigns and user are
 * reloaded on every resume, while formats are reloaded on retry or pull-to-refresh.
 */
package io.valribex.android.app.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.SnapHelper
import com.kennyc.view.MultiStateView
import io.valribex.android.R
import io.valribex.android.app.core.ValribexSnackbar
import io.valribex.android.app.core.Resource
import io.valribex.android.app.creation.CreateCardActivity
import io.valribex.android.app.data.model.Campaign
import io.valribex.android.app.data.model.Target
import io.valribex.android.app.onepunch.ThemeSelectionActivity
import io.valribex.android.app.onepunch.models.Format
import io.valribex.android.app.ixritra.IxritraCreationActivity
import io.valribex.android.app.ixritra.autofill.AutofillActivity
import io.valribex.android.app.ixritra.autofill.IxritraCreationInputData
import io.valribex.android.app.ixritra.options.OptionsSelectorDialogFragment
import io.valribex.android.app.ixritra.selection.PhotosSelectionActivity
import io.valribex.android.app.set.FormatSelectionActivity
import io.valribex.android.app.set.ProductsAdapter
import io.valribex.android.app.set.StepQuantityPickerDialogFragment
import io.valribex.android.app.set.models.Product
import io.valribex.android.app.ui.activities.ProductPresentationActivity
import io.valribex.android.app.ui.activities.plans.PlansActivity
import io.valribex.android.app.utils.CustomTabUtils
import io.valribex.android.app.utils.NetworkUtils
import io.valribex.android.app.utils.UserDefaults
import kotlinx.android.synthetic.main.fragment_products.*
import kotlinx.coroutines.launch

class ProductsFragment : Fragment(R.layout.fragment_products) {



    /**
     * Activity-scoped, so these three instances and their loaded data are shared with the hosting
     * activity and with any other fragment that uses activityViewModels.
     */
    private val productsViewModel: ProductsViewModel by activityViewModels()
    private val campaignsViewModel: CampaignsViewModel by activityViewModels()
    private val userViewModel: UserViewModel by activityViewModels()

    /**
     * Lazy, so the adapter is built on first use in setUpCampaign; the method reference sends each
     * tapped campaign to onCampaignSelected.
     */
    private val campaignsAdapter by lazy { CampaignsAdapter(::onCampaignSelected) }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpList()
        setUpCampaign()

        setRetry()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every return to the screen, so campaign and user data refresh after coming back
        // from any launched activity; products are not reloaded here.
        campaignsViewModel.loadCampaigns()
        userViewModel.loadUser()
    }

    /**
     * There are two recovery paths: the error view's retry button reloads only formats, while
     * pull-to-refresh reloads all three sources.
     */
    private fun setRetry() {

        retry_error.setOnClickListener {
            productsViewModel.loadFormats()
        }
        refresh_layout.setOnRefreshListener {
            campaignsViewModel.loadCampaigns()
            productsViewModel.loadFormats()
            userViewModel.loadUser()
        }
    }


    private fun setUpList() {
        val productsAdapter = ProductsAdapter {
            selectProduct(it)
        }

        formats_list.adapter = productsAdapter

        // Observed with viewLifecycleOwner so the observer is removed when the view is destroyed
        // and added again when the view is recreated.
        productsViewModel.products.observe(viewLifecycleOwner) {
            // The full-screen loading and error states appear only while the list is still empty;
            // once items are shown, a reload or a failure keeps the old items and only toggles the
            // refresh spinner.
            if (it is Resource.Loading) {
                if (productsAdapter.currentList.isEmpty()) {
                    state_view.viewState = MultiStateView.ViewState.LOADING
                }
                refresh_layout.isRefreshing = true
            } else if (it is Resource.Success) {
                // Success replaces the list and switches to content even when the data is an empty
                // list.
                productsAdapter.submitList(it.data)
                state_view.viewState = MultiStateView.ViewState.CONTENT
                refresh_layout.isRefreshing = false
            } else if (it is Resource.Error) {
                if (productsAdapter.currentList.isEmpty()) {
                    state_view.viewState = MultiStateView.ViewState.ERROR
                }
                refresh_layout.isRefreshing = false
            }
        }
    }

    private fun setUpCampaign() {
        campaigns_list.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        campaigns_list.adapter = campaignsAdapter

        // LinearSnapHelper makes the horizontal carousel settle with one campaign centred after a
        // fling.
        val snapHelper: SnapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(campaigns_list)

        campaignsViewModel.campaigns.observe(viewLifecycleOwner) {
            campaignsAdapter.submitList(it)
        }
    }

    /**
     * A product with exactly one format skips the product level and goes to openFormat. Otherwise
     * the product page is shown only when online and UserDefaults allows it for product.code, else
     * the format picker opens directly. For example, a product with three formats opens
     * FormatSelectionActivity while offline.
     */
    private fun selectProduct(product: Product) {
        if (product.formats.size == 1) {
            openFormat(product.formats.first())
        } else if (NetworkUtils.hasInternet(requireContext()) && UserDefaults.shouldShowProductPage(product.code)) {
            // Started from the activity with REQUEST_CODE_PRODUCT_PRESENTATION; an OK result
            // carrying "extra:product" continues in onActivityResult through launchProduct.
            ProductPresentationActivity.launchProductPage(
                requireActivity(),
                product,
                REQUEST_CODE_PRODUCT_PRESENTATION
            )
        } else {
            launchProduct(product)
        }
    }

    private fun launchProduct(product: Product) {
        startActivity(
            FormatSelectionActivity.newIntent(
                requireContext(),
                product.formats
            )
        )
    }

    /**
     * Follows the same pattern at format level, except that formats flagged isIxritra always get
     * the presentation page when online, whatever UserDefaults says. Offline, every format goes
     * straight to launchFormat.
     */
    private fun openFormat(format: Format) {
        val shouldShow =
            if (format.isIxritra) true else UserDefaults.shouldShowProductPage(format.code)
        if (NetworkUtils.hasInternet(requireContext()) && shouldShow) {
            ProductPresentationActivity.launchProductPage(
                requireActivity(),
                format,
                REQUEST_CODE_FORMAT_PRESENTATION
            )
        } else {
            launchFormat(format)
        }

    }

    /**
     * Bundles ask for a quantity first, isIxritra formats collect options (if any) and then
     * photos, and every other format opens theme selection directly.
     */
    private fun launchFormat(format: Format) {
        if (format.isBundle) {
            val bundlePickerDialog = StepQuantityPickerDialogFragment.newInstance(format)
            // The dialog reports the picked quantity as a fragment result on the manager it is
            // shown on.
            bundlePickerDialog.setTargetFragment(this, REQUEST_CODE_QUANTITY)
            // Registered with this fragment as lifecycle owner, so the listener is dropped when
            // the fragment is destroyed. Registering again under the same key replaces the earlier
            // listener, so the format captured by this call is the one used.
            parentFragmentManager.setFragmentResultListener(StepQuantityPickerDialogFragment.QUANTITY_REQUEST_KEY, this) { _, bundle ->
                onQuantitySelected(StepQuantityPickerDialogFragment.getResult(bundle), format)
            }
            bundlePickerDialog.show(parentFragmentManager, null)
        } else if (format.isIxritra) {
            if (format.options != null) {
                OptionsSelectorDialogFragment.newInstance(format.options, format.credits)
                    .show(parentFragmentManager, null)

                // Fires only when the dialog sets a result under the exact key "options:result";
                // the chosen options are read from the bundle into the input data passed to photo
                // selection.
                parentFragmentManager.setFragmentResultListener(
                    "options:result",
                    this
                ) { _, bundle ->
                    openPhotosSelection(
                        IxritraCreationInputData(
                            format,
                            OptionsSelectorDialogFragment.getSerializedOptions(bundle)
                        )
                    )
                }
            } else {
                // With no options to choose, photo selection starts with an empty options map.
                openPhotosSelection(
                    IxritraCreationInputData(
                        format,
                        emptyMap()
                    )
                )
            }
        } else {
            startActivity(
                ThemeSelectionActivity.newIntent(
                    requireContext(),
                    format
                )
            )
        }
    }

    /**
     * Started through the activity with REQUEST_CODE_PHOTOS; onActivityResult reads both the
     * photos and the original input data back from the returned intent.
     */
    private fun openPhotosSelection(inputData: IxritraCreationInputData) {
        requireActivity().startActivityForResult(
            PhotosSelectionActivity.newIntent(
                requireContext(),
                inputData
            ), REQUEST_CODE_PHOTOS
        )
    }

    /**
     * Each campaign type needs its matching field: the !! operators throw if a COUPON has no
     * coupon, a NAVIGATION has no target, or an EXTERNAL_LINK has no externalUrl. Any other type
     * does nothing.
     */
    private fun onCampaignSelected(campaign: Campaign) {
        when (campaign.type) {
            Campaign.Type.COUPON -> startActivity(PlansActivity.newIntent(requireContext(), campaign.coupon!!))
            Campaign.Type.NAVIGATION -> handleNavigation(campaign.target!!)
            Campaign.Type.EXTERNAL_LINK -> CustomTabUtils.openUrl(requireContext(), campaign.externalUrl!!)
            else -> Unit
        }
    }

    /**
     * FORMAT targets are looked up asynchronously, while CATEGORY targets open card creation with
     * target.formatId (required non-null) and target.id.
     */
    private fun handleNavigation(target: Target) {
        when (target.type) {
            Target.Type.FORMAT -> {
                // lifecycleScope ties the lookup to the fragment's lifecycle. Any exception,
                // including an unknown id whose null result is turned into
                // IllegalArgumentException, shows the update snackbar instead of navigating.
                lifecycleScope.launch {
                    try {
                        val format =
                            productsViewModel.getFormat(target.id)
                                ?: throw IllegalArgumentException("Cannot navigate to unknown format")
                        openFormat(format)
                    } catch (e: Exception) {
                        ValribexSnackbar.displayUpdate(requireView())
                    }
                }
            }
            Target.Type.CATEGORY -> {
                startActivity(
                    CreateCardActivity.newIntent(
                        requireContext(),
                        target.formatId!!,
                        target.id
                    )
                )
            }
            else -> Unit
        }
    }

    /**
     * Called from the quantity result listener, which passes the quantity on to theme selection;
     * picking 3 opens ThemeSelectionActivity with the format and 3.
     */
    fun onQuantitySelected(quantity: Int, format: Format) {
        startActivity(
            ThemeSelectionActivity.newIntent(requireContext(), format, quantity)
        )
    }

    /**
     * Each forward step needs RESULT_OK with non-null extras; otherwise nothing happens, except
     * that a cancelled autofill returns to photo selection.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_CODE_PRODUCT_PRESENTATION -> {
                if (resultCode == Activity.RESULT_OK && data?.extras != null) {
                    // The presentation page returns the product as a parcelable under
                    // "extra:product", and the !! throws if it is missing.
                    launchProduct(data.extras!!.getParcelable("extra:product")!!)
                }
            }
            REQUEST_CODE_FORMAT_PRESENTATION -> {
                if (resultCode == Activity.RESULT_OK && data?.extras != null) {
                    launchFormat(data.extras!!.getParcelable("extra:format")!!)
                }
            }
            REQUEST_CODE_PHOTOS -> {
                if (resultCode == Activity.RESULT_OK && data?.extras != null) {
                    val photos = PhotosSelectionActivity.getPhotos(data)
                    // The input data from the original request is rebuilt from the extras and
                    // copied with the newly selected photos.
                    val inputData = IxritraCreationInputData.getInputData(data.extras!!).copy(
                        photos = photos
                    )

                    // Large selections skip the autofill step
                    if (photos.size > 400) {
                        startActivity(
                            IxritraCreationActivity.newIntent(
                                requireContext(),
                                inputData
                            )
                        )
                    } else {
                        // Autofill is also started for a result, so its outcome comes back under
                        // REQUEST_CODE_AUTOFILL below.
                        requireActivity().startActivityForResult(
                            AutofillActivity.newIntent(
                                requireContext(),
                                inputData
                            ), REQUEST_CODE_AUTOFILL
                        )
                    }
                }
            }
            // OK from autofill goes to creation with the input data that autofill returned.
            // Cancelling reopens photo selection with the input data carried in the cancel intent,
            // so the user can change the selection.
            REQUEST_CODE_AUTOFILL -> {
                if (resultCode == Activity.RESULT_OK && data?.extras != null) {
                    startActivity(
                        IxritraCreationActivity.newIntent(
                            requireContext(),
                            IxritraCreationInputData.getInputData(data.extras!!)
                        )
                    )
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    openPhotosSelection(IxritraCreationInputData.getInputData(data?.extras!!))
                }
            }
        }
    }

    companion object {
        /**
         * These request codes tell results apart in onActivityResult, so each value must differ
         * from the others. REQUEST_CODE_QUANTITY is only passed to setTargetFragment; the quantity
         * itself arrives through the fragment result listener.
         */
        private const val REQUEST_CODE_QUANTITY = 0xff
        private const val REQUEST_CODE_PHOTOS = 0x5444
        private const val REQUEST_CODE_AUTOFILL = 0x6511
        private const val REQUEST_CODE_FORMAT_PRESENTATION = 0x7123
        private const val REQUEST_CODE_PRODUCT_PRESENTATION = 0x3217


        /**
         * Creates the fragment with no arguments, the same as calling the constructor; JvmStatic
         * lets Java callers write ProductsFragment.newInstance().
         */
        @JvmStatic
        fun newInstance(): ProductsFragment {
            return ProductsFragment()
        }
    }

}
