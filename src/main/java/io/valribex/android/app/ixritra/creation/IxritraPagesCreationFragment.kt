/*
 * Runs the page-editing step of a ixritra creation flow: a list of double pages, a bottom photo
 * picker, layout and Gazette theme pickers, an autofill animation and a Next button. All editing
 * state is kept in the activity-scoped CreateIxritraViewModel. The fragment forwards taps, drags
 * and dialog results to it and redraws from its pages, photos, price and autofill LiveData.
 * Presses on page components, saved state, color-chooser callbacks and activity results are passed
 * to ComponentDelegateHelper first. Dialog and bottom-sheet answers come back through fragment
 * result listeners.
 */
package io.valribex.android.app.ixritra.creation

import android.app.Activity
import android.content.ClipData
import android.content.ClipDescription
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope

import com.afollestad.materialdialogs.color.ColorChooserDialog

import io.valribex.android.R
import io.valribex.android.app.core.BackPressHandler
import io.valribex.android.app.core.ValribexSnackbar
import io.valribex.android.app.creation.BaseCreationFragment
import io.valribex.android.app.creation.CreationListener
import io.valribex.android.app.iguane.ComponentDelegateHelper
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.Component
import io.valribex.android.app.iguane.models.LibraryImage
import io.valribex.android.app.iguane.models.TextInput
import io.valribex.android.app.onepunch.models.Format
import io.valribex.android.app.ixritra.DoublePageViewItem
import io.valribex.android.app.ixritra.DragAndDropState
import io.valribex.android.app.ixritra.LayoutsSelectionBottomFragment
import io.valribex.android.app.ixritra.PagesAdapter
import io.valribex.android.app.ixritra.gazette.GazetteThemeSelectionBottomFragment
import io.valribex.android.app.ixritra.selection.PhotoViewItem
import io.valribex.android.app.ixritra.selection.PhotosSelectionActivity
import io.valribex.android.app.ui.PhotosPickerBottomView
import io.valribex.android.app.ui.views.CardView
import io.valribex.android.app.widgets.DragTargetView

import kotlinx.android.synthetic.main.fragment_ixritra_pages_creation.*
import kotlinx.coroutines.launch

class IxritraPagesCreationFragment : Fragment(R.layout.fragment_ixritra_pages_creation),
    PagesAdapter.PageInteractionListener,
    ColorChooserDialog.ColorCallback,
    BackPressHandler {

    companion object {
        /**
         * Milliseconds the autofill overlay is shown before the pages start scrolling.
         */
        private const val AUTOFILL_INITIAL_DELAY = 3400
        /**
         * Milliseconds of scroll time per list item, so 10 items give an 8500 ms animation.
         */
        private const val AUTOFILL_PAGE_DELAY = 850
        private const val FORMAT_ARG = "extra:format"
        private const val LAYOUT_SELECTION_TAG = "layoutSelectionTag"
        /**
         * Request code for PhotosSelectionActivity, matched again in onActivityResult.
         */
        private const val ADD_PHOTOS_REQUEST = 12850

        /**
         * The format travels as a Parcelable argument, so the fragment keeps it when it is
         * recreated.
         */
        fun newInstance(format: Format): IxritraPagesCreationFragment {
            return IxritraPagesCreationFragment().apply {
                arguments = bundleOf(FORMAT_ARG to format)
            }
        }
    }

    /**
     * Read on first use; throws if the fragment was built without newInstance, because
     * requireArguments fails or the !! hits a missing value.
     */
    private val format by lazy {
        requireArguments().getParcelable<Format>(FORMAT_ARG)!!
    }

    private lateinit var pagesAdapter: PagesAdapter
    /**
     * Created in onCreate because it needs the saved-state bundle; every later callback assumes it
     * exists.
     */
    internal lateinit var componentDelegateHelper: ComponentDelegateHelper
    /**
     * Scoped to the host activity, so pages and photos survive this fragment's view being
     * destroyed and rebuilt.
     */
    internal val viewModel: CreateIxritraViewModel by activityViewModels()

    /**
     * The delete-page tip snackbar appears only on the first double page added. The flag is not
     * saved, so it resets when the fragment is recreated.
     */
    private var shouldShowTipAlert = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        componentDelegateHelper = ComponentDelegateHelper(
            this,
            savedInstanceState,
            TextInput.Alignment.CENTER
        ) { pageNumber, componentKey, customization ->
            viewModel.setCustomization(pageNumber, componentKey, customization)
        }
        // The listener registers on parentFragmentManager, the same manager the layout sheet is
        // shown with, so the key must match the one that sheet sets.
        setFragmentResultListener("layoutSelection:result") { _, bundle ->
            viewModel.selectLayout(LayoutsSelectionBottomFragment.getLayoutResult(bundle))
        }
    }

    /**
     * setUpList must run before the observers: LiveData may deliver its current value at once, and
     * pagesAdapter is lateinit.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpLayoutSelection()
        setUpPhotos()
        setUpList()
        setUpNext()
        observePrice()
        observePages()
        observePhotos()
        observeAutofillEvent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the autofill runnables still waiting on the view handlers, so they never touch
        // views or call requireContext after the view is gone. The handlers are null once the
        // views are detached.
        autofill.handler?.removeCallbacksAndMessages(null)
        pages_list.handler?.removeCallbacksAndMessages(null)
    }

    private fun setUpLayoutSelection() {
        layouts_picker.setOnClickListener {
            // A value of -1 means no page is selected, and the click then does nothing. On Gazette
            // formats, pages 0 and 1 open the theme picker instead of layouts.
            val pageNumber = viewModel.selectedPage
            when {
                format.isGazette && (pageNumber == 0 || pageNumber == 1) -> openGazetteThemesPicker()
                // Runs in lifecycleScope, so loading the selectable layouts is cancelled if the
                // fragment is destroyed first.
                pageNumber != -1 -> lifecycleScope.launch {
                    val predefinedLayouts = viewModel.getSelectableLayouts()
                    LayoutsSelectionBottomFragment.newInstance(
                        predefinedLayouts,
                        viewModel.size,
                        viewModel.selectedLayout,
                        viewModel.type
                    ).show(parentFragmentManager, LAYOUT_SELECTION_TAG)
                }
            }
        }
    }

    private fun setUpPhotos() {
        photos_picker_button.setOnClickListener {
            openPicker(null)
        }
        photos_picker_bottom_view.setOnAddPhotoPressedListener {
            // Sends the URIs already chosen to the selection activity. The !! requires the photos
            // LiveData to already hold a value; the answer arrives in onActivityResult.
            startActivityForResult(
                PhotosSelectionActivity.newIntent(requireContext(), ArrayList(viewModel.getPhotos().value!!.map(PhotoViewItem::uri))),
                ADD_PHOTOS_REQUEST
            )
        }
    }

    private fun submitPhotos(photos: List<String>) = viewModel.setPhotos(photos)

    internal fun openPicker(targetView: DragTargetView?) {
        // targetView is the tapped image slot, or null when the picker is opened from the general
        // photos button.
        photos_picker_bottom_view.open(targetView)
    }

    private fun closePicker() {
        photos_picker_bottom_view.close()
    }

    private fun setUpList() {
        pagesAdapter = PagesAdapter(
            format.page,
            format.isGazette,
            object : CardView.ComponentPressedListener {
                override fun onComponentPressed(pageNumber: Int, component: Component, view: View) {
                    lifecycleScope.launch {
                        // The helper returns false when it did not handle the press. Only then
                        // does an image component open the picker, with the tapped view cast to a
                        // DragTargetView as its target.
                        if (!componentDelegateHelper.onComponentPressed(
                                component,
                                pageNumber,
                                viewModel.getCustomizations(pageNumber)
                            ) && component is LibraryImage
                        ) {
                            openPicker(view as DragTargetView)
                        }
                    }
                }

                override fun onComponentLongPressed(
                    pageNumber: Int,
                    component: Component,
                    view: View,
                    customization: BaseCustomization?
                ) {
                    // Only an image slot whose customization already has a state can be dragged.
                    // The image travels as plain text in the ClipData, and DragAndDropState tells
                    // the drop side the source page and component key. Flags 0 keep the drag
                    // inside this app's window.
                    if (component is LibraryImage &&
                        (customization as LibraryImage.Customization?)?.state != null
                    ) {
                        ViewCompat.startDragAndDrop(
                            view,
                            ClipData(
                                "photo",
                                arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN),
                                ClipData.Item((customization as LibraryImage.Customization).image)
                            ),
                            View.DragShadowBuilder(view),
                            DragAndDropState(pageNumber, component.key),
                            0
                        )
                    }
                }

                override fun onCustomizationSet(
                    pageNumber: Int,
                    componentKey: String,
                    customization: BaseCustomization?
                ) {
                    viewModel.setCustomization(pageNumber, componentKey, customization)
                }
            },
            this
        )
        pages_list.adapter = pagesAdapter
        // The bottom padding is half the container height, for example 800 px for a 1600 px
        // container, so the last page can scroll up to mid-screen. Before the first layout the
        // height is still 0, so the padding waits for a layout pass.
        val container = requireView().findViewById<View>(R.id.container)
        if (ViewCompat.isLaidOut(container) && !container.isLayoutRequested) {
            pages_list.setPadding(
                0,
                0,
                0,
                requireView().findViewById<ConstraintLayout>(R.id.container).height / 2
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
                    // Removed on the first call, so the padding is set once.
                    v.removeOnLayoutChangeListener(this)
                    pages_list.setPadding(
                        0,
                        0,
                        0,
                        requireView().findViewById<ConstraintLayout>(R.id.container).height / 2
                    )
                }
            })
        }
    }

    override fun onPageSelected(pageNumber: Int) {
        // Each list item holds two page numbers after one leading item, so page 5 maps to adapter
        // position 3.
        pages_list.scrollToPosition(pageNumber / 2 + 1)
        closePicker()
        viewModel.selectPage(pageNumber)
    }

    override fun onDoublePageAdded() {
        if (shouldShowTipAlert) {
            ValribexSnackbar.make(
                photos_picker_button,
                LayoutInflater.from(requireContext()).inflate(R.layout.snackbar_delete_page, null),
                R.color.blue
            ).show()
            shouldShowTipAlert = false
        }
        viewModel.addDoublePage()
    }

    override fun onDoublePageDeleted(pageNumber: Int) = viewModel.deleteDoublePage(pageNumber)

    override fun onGazetteThemesClicked() {
        openGazetteThemesPicker()
    }

    private fun observePages() {
        viewModel.pages.observe(viewLifecycleOwner) { pages ->
            pagesAdapter.submitList(pages)
            // Next is enabled only when every double page is fulfilled; with no double pages,
            // all() returns true.
            next.isEnabled = pages.filterIsInstance<DoublePageViewItem>().all(DoublePageViewItem::areFulfilled)
        }
    }

    private fun observePhotos() {
        viewModel.getPhotos().observe(viewLifecycleOwner) { photos ->
            photos_picker_bottom_view.submitPhotos(photos)
        }
    }

    private fun observeAutofillEvent() {
        // The empty listener makes the overlay absorb taps, so the pages beneath cannot be edited
        // during autofill.
        autofill.setOnClickListener { }
        viewModel.autoFillEvent().observe(viewLifecycleOwner) {
            autofill.visibility = View.VISIBLE
            autofill_desc.setText(
                if (format.isGazette) R.string.autofill_preparation_gazette else R.string.autofill_preparation
            )
            // Worked case: with 6 items and a page height of 900 px, after the 3400 ms wait the
            // list scrolls 5400 px over 5100 ms. It jumps back to the top at 4100 ms, and the
            // overlay hides at 5100 ms.
            pages_list.postDelayed(
                {
                    val pagesCount = pagesAdapter.currentList.size
                    val animDuration = pagesCount * AUTOFILL_PAGE_DELAY
                    // The page height is sampled from adapter position 1, the first double page,
                    // or else from the last visible child. If neither exists it is 0 and nothing
                    // scrolls.
                    val pageHeight =
                        pages_list.findViewHolderForAdapterPosition(1)?.itemView?.height
                            ?: pages_list.getChildAt(pages_list.childCount - 1)?.height ?: 0
                    val pagesHeight = pagesCount * pageHeight
                    // Linear interpolation so the scroll runs at constant speed
                    pages_list.smoothScrollBy(0, pagesHeight, { input -> input }, animDuration)
                    pages_list.postDelayed(
                        {
                            pages_list.scrollToPosition(0)
                            ValribexSnackbar.make(
                                photos_picker_button,
                                LayoutInflater.from(requireContext())
                                    .inflate(R.layout.snackbar_autofill_done, null),
                                R.color.yellow
                            ).show()
                        },
                        animDuration.toLong() - 1000L
                    )
                    autofill.postDelayed(
                        { autofill.visibility = View.GONE },
                        animDuration.toLong()
                    )
                },
                AUTOFILL_INITIAL_DELAY.toLong()
            )
        }
    }

    private fun setUpNext() {
        next.setOnClickListener {
            // The confirmation dialog appears until it is accepted once. After that, setConfirmed
            // makes Next go straight on.
            if (viewModel.isIxritraConfirmed()) {
                next()
            } else {
                IxritraConfirmationDialogFragment.newInstance().show(parentFragmentManager, null)
            }
        }
        // Listens on parentFragmentManager, where the dialog is shown. A negative answer leaves
        // the user on this screen.
        setFragmentResultListener("confirmation:result") { _, bundle ->
            if (IxritraConfirmationDialogFragment.getResult(bundle)) {
                viewModel.setConfirmed()
                next()
            }
        }
    }

    private fun next() {
        (activity as CreationListener).onNext()
    }

    private fun openGazetteThemesPicker() {
        // Shown with childFragmentManager, unlike the layout sheet, so its results go through this
        // fragment's child manager.
        GazetteThemeSelectionBottomFragment.newInstance().show(childFragmentManager, null)
    }

    /**
     * Each price update redraws the Next label with the current credit cost.
     */
    private fun observePrice() = viewModel.priceState.observe(viewLifecycleOwner) { priceState ->
        BaseCreationFragment.setButtonsCredits(
            next,
            priceState.credits,
            getString(R.string.next)
        )
    }

    /**
     * Returns true, consuming the back press, only when the photo picker was open, and closes it.
     * Otherwise the host handles back.
     */
    override fun onBackPressed(): Boolean =
        photos_picker_bottom_view.isOpened().apply { if (this) closePicker() }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The helper's state is written here and read back through the bundle it is given in
        // onCreate.
        componentDelegateHelper.onSaveInstanceState(outState)
    }

    /**
     * The color chooser reports to this fragment, which passes the choice on to the helper that
     * opened it.
     */
    override fun onColorSelection(dialog: ColorChooserDialog, selectedColor: Int) {
        componentDelegateHelper.onColorSelection(dialog, selectedColor)
    }

    override fun onColorChooserDismissed(dialog: ColorChooserDialog) {
        componentDelegateHelper.onColorChooserDismissed(dialog)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The helper sees every result first. The photo-selection result is then handled only when
        // it succeeded and carries data.
        componentDelegateHelper.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ADD_PHOTOS_REQUEST && resultCode == Activity.RESULT_OK && data != null)
            submitPhotos(PhotosSelectionActivity.getPhotos(data))
    }
}
