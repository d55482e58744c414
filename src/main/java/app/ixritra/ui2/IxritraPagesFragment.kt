/*
 * Runs the page-editing screen for a product passed in the arguments. It builds an adapter of
 * double-page rows and keeps it in step with the activity-scoped view model, which holds the
 * pages, the selection and saved state. Adapter callbacks (add, select, long-press, themes) edit
 * the view model's pages and then call updatePages. Component edits go through ComponentDelegate,
 * which onCreate must create before onActivityResult or onSaveInstanceState use it. Layout choice
 * and confirmation come back as fragment results, and Next finishes through the activity, asking
 * for sign-in first if needed.
 */
package app.ixritra.ui2

import editor.IxritraViewModel
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.auth2.AuthBottomSheetDialogFragment
import app.offers2.SubscriptionViewModel
import app.ixritra.ui.IxritraPagesAdapter
import app.stamp.ComponentDelegate
import app.themes.db.GazetteThemesSheet
import app.ui.common.Availability
import app.ui.common.SnackbarFactory
import io.valribex.android.R
import flow.TargetChangeListener
import androidx.lifecycle.lifecycleScope
import android.view.animation.LinearInterpolator
import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.iguane.models.Layout
import io.valribex.android.app.iguane.models.TextInput
import io.valribex.android.app.onepunch.models.Product
import io.valribex.android.app.ixritra.model.DoublePageViewItem
import io.valribex.android.databinding.FragmentIxritraPagesCreationBinding
import kotlinx.coroutines.launch
import viewbinding.viewBinding

class IxritraPagesFragment :
    Fragment(R.layout.fragment_ixritra_pages_creation),
    IxritraPagesAdapter.PageListener,
    Availability {

    /**
     * Read on first use. The arguments must hold a Product under this key, or the !! throws.
     */
    private val productLazy = lazy { requireArguments().getParcelable<Product>("extra:product")!! }
    val binding: FragmentIxritraPagesCreationBinding by viewBinding(FragmentIxritraPagesCreationBinding::bind)
    val ixritraViewModel: IxritraViewModel by activityViewModels()
    private val creationViewModel: SubscriptionViewModel by activityViewModels()
    /**
     * Starts true, so the delete-page hint snackbar appears only on the first add in each fragment
     * instance.
     */
    private var snackbarShown = true

    private lateinit var pagesAdapter: IxritraPagesAdapter
    lateinit var componentDelegateHelper: ComponentDelegate
    var helper: PendingImageSlot? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // It gets savedInstanceState to restore its own state, and each customization it produces
        // goes to the view model with its slot and key.
        componentDelegateHelper = ComponentDelegate(this, savedInstanceState, TextInput.Alignment.CENTER) { slot, key, customizationPayload ->
            ixritraViewModel.setCustomization(slot, key, customizationPayload)
        }
        setFragmentResultListener("layoutSelection:result") { _, args ->
            val selectedLayout = args.getParcelable<Layout>("layout:result")!!
            // The layout applies to whichever page is selected when the result arrives, not when
            // the picker was opened.
            ixritraViewModel.applyLayout(ixritraViewModel.selectedIndex, selectedLayout)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.layoutsPicker.setOnClickListener {
            // The launcher runs in the view's lifecycle scope, so it is cancelled if the view is
            // destroyed first.
            viewLifecycleOwner.lifecycleScope.launch { LayoutSelectionLauncher(this@IxritraPagesFragment).launch() }
        }
        binding.photosPickerButton.setOnClickListener {
            binding.photosPickerBottomView.show()
        }
        binding.photosPickerBottomView.listener = PhotoPickerListener(this)
        pagesAdapter = IxritraPagesAdapter(
            productLazy.value.page,
            productLazy.value.isGazette(),
            ComponentActionsListener(this),
            this
        )
        binding.pagesList.adapter = pagesAdapter
        // Container height is 0 before layout, hence doOnLayout. Half of it as bottom padding lets
        // the last rows scroll up, e.g. a 1600 px container gives 800 px.
        binding.container.doOnLayout {
            binding.pagesList.setPadding(0, 0, 0, binding.container.height / 2)
        }

        // DialogClickListener(CONFIRM, this), a dispatcher merged with other screens': its branch here.
        // Only an explicit true counts as confirmed; a missing flag shows the confirmation dialog.
        binding.next.setOnClickListener {
            if (ixritraViewModel.savedState.get<Boolean>("is:confirmed") == true) {
                continueCreation()
            } else IxritraConfirmationDialog().show(parentFragmentManager, null)
        }
        // The listener holds this fragment and gets each confirmation result.
        setFragmentResultListener("confirmation:result", ConfirmationResultListener(this))

        // mergedState is the price text, not a page index: the list scrolls in onPageSelected.

        ixritraViewModel.doublePages.observe(viewLifecycleOwner) { doublePageViewItems ->
            pagesAdapter.submitList(doublePageViewItems)
            // Only DoublePageViewItem rows are checked, and other row types are ignored. A list
            // with none of them enables Next, since all is true on empty input.
            if (doublePageViewItems.filterIsInstance<DoublePageViewItem>().all { it.isCustomized() }) {
                binding.next.isEnabled = true
            } else {
                binding.next.isEnabled = false
            }
        }

        ixritraViewModel.selectedPhotos.observe(viewLifecycleOwner) {
            binding.photosPickerBottomView.photosAdapter.submitList(it)
        }

        binding.autofill.setOnClickListener {}

        ixritraViewModel.resetEvent.observe(viewLifecycleOwner) {
            binding.autofill.visibility = View.VISIBLE
            binding.autofillDesc.setText(
                if (productLazy.value.isGazette()) {
                    R.string.autofill_preparation_gazette
                } else {
                    R.string.autofill_preparation
                }
            )
            // The scroll starts 3400 ms after the event. Each row adds 850 ms, so 10 rows scroll
            // for 8500 ms, the scroll back is posted at 7500 ms and autofill hides at 8500 ms.
            val delay = 3400L
            binding.pagesList.postDelayed({
                val duration = pagesAdapter.currentList.size * 850
                // Item 1's height, or the last laid-out item's when item 1 is not laid out, times the
                // item count sets the scroll distance.
                binding.pagesList.smoothScrollBy(
                    0,
                    (binding.pagesList.findViewHolderForAdapterPosition(1)?.itemView?.height
                        ?: binding.pagesList.getChildAt(binding.pagesList.childCount - 1)?.height ?: 0) * pagesAdapter.currentList.size,
                    LinearInterpolator(),
                    duration
                )
                binding.pagesList.postDelayed({
                    binding.pagesList.smoothScrollToPosition(0)
                }, duration.toLong() - 1000)
                binding.autofill.postDelayed({
                    binding.autofill.visibility = View.GONE
                }, duration.toLong())
            }, delay)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the callbacks posted by the reset animation so none run against a destroyed view.
        // The handler is null when the view is not attached, hence the safe call.
        binding.autofill.handler?.removeCallbacksAndMessages(null)
        binding.pagesList.handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Process activity results
     *
     * @param requestCode request code
     * @param resultCode result code
     * @param data data
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The delegate sees every result first, and then the photo pick is checked.
        componentDelegateHelper.handleActivityResult(requestCode, resultCode, data)
        // 12850: request code of the photos selection
        if (requestCode == 12850 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The !! throws if the extra is missing. Adding runs in viewModelScope, so it goes
                // on even if this view is destroyed.
                val photos = data.getStringArrayListExtra("extra:photos")!!
                ixritraViewModel.viewModelScope.launch {
                    AddPhotosCoroutine.addPhotos(ixritraViewModel, photos)
                }
            }
        }
    }

    /**
     * Save instance state
     *
     * @param outState out state bundle
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Restored through savedInstanceState when the delegate is created in onCreate.
        componentDelegateHelper.saveState(outState)
    }

    @SuppressLint("InflateParams")
    override fun onAddPageClicked() {
        if (snackbarShown) {
            snackbarShown = false
            // Inflated with no parent because the snackbar hosts the view, hence the InflateParams
            // suppression.
            val customView = LayoutInflater.from(requireContext()).inflate(R.layout.snackbar_delete_page, null)
            SnackbarFactory.makeCustomSnackbar(
                binding.photosPickerButton,
                customView,
                R.color.blue
            ).show()
        }
        with(ixritraViewModel) {
            // Two sides are added together so the page count stays even and pairs into a
            // double-page row. Each side uses the book's page layout id and an empty "{}" payload.
            ixritra.pages.add(CardSide(null, "{}", ixritra.pageLayoutId))
            ixritra.pages.add(CardSide(null, "{}", ixritra.pageLayoutId))
            updatePages(false)
            // Called after updatePages, so the draft is handled with the list already rebuilt.
            handleNewDraft()
        }
    }

    override fun onPageSelected(currentIndex: Int) {
        // Maps a page index to a list row, e.g. page 5 scrolls to row 1 + 5 / 2 = 3.
        binding.pagesList.scrollToPosition(1 + (currentIndex / 2))
        binding.photosPickerBottomView.hide()
        with(ixritraViewModel) {
            selectedIndex = currentIndex
            // Also written to savedState under this key, next to the in-memory selectedIndex.
            savedState.set("selected:page:index", selectedIndex)
            updatePages(false)
        }
    }

    override fun onPageLongPressed(currentIndex: Int) {
        with(ixritraViewModel) {
            // Example: row 3 removes index 3 and then 2, and row 2 removes 1 and then 0.
            ixritra.pages.also {
                // currentIndex is the row: the header and the covers come first, so row 2 holds
                // pages 0 and 1. The higher index is removed first, so the lower one still points
                // at the same page; currentIndex must be at least 2.
                it.removeAt(currentIndex * 2 - 3)
                it.removeAt(currentIndex * 2 - 4)
            }
            // Rebuilds the list before handleNewDraft, as in onAddPageClicked.
            updatePages(false)
            handleNewDraft()
        }
    }

    override fun onGazetteThemesClicked() {
        GazetteThemesSheet().show(childFragmentManager, null)
    }

    /**
     * Called from Next once confirmed. The activity must implement TargetChangeListener or the
     * cast throws. A signed-out user finishes only through the sign-in sheet's callback.
     */
    fun continueCreation() {
        if (creationViewModel.isUserLoggedIn()) {
            (activity as TargetChangeListener).onFinish()
        } else {
            AuthBottomSheetDialogFragment(null) {
                (activity as TargetChangeListener).onFinish()
            }.show(childFragmentManager, null)
        }
    }

    override fun isAvailable(): Boolean {
        // Returns true only when it hid an open photo picker. Otherwise it returns false and
        // changes nothing.
        if (binding.photosPickerBottomView.visible) {
            binding.photosPickerBottomView.hide()
            return true
        } else {
            return false
        }
    }

    companion object
}
