/*
 * A base screen that pages through post drafts in a ViewPager2 and lets the user edit the cover,
 * orientation, rotation, crop, caption and duplicate targets of each draft, then validate them
 * all. Each adapter callback changes viewModel.currentDraft(), then calls onCurrentChanged and
 * usually buildPostItems. The view model's postItems LiveData then feeds the adapter through
 * observeViewModel. Validation runs loadPosts and preparePostDrafts, which load the drafts on the
 * IO dispatcher. The drafts observer then opens the preview through previewActionId or shows the
 * error. onCreate must build postsAdapter before onViewCreated attaches it to the pager, and
 * subclasses supply the strings, action ids, refresh and onUploadSucceeded.
 */
package app.jalrelix.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.api.DialogType
import app.api.ErrorFeedback
import app.jalrelix.adapter.PostAdapter
import app.jalrelix.viewmodel.BasePostViewModel
import app.ui.common.Result2
import app.ui.state.showContent
import app.ui.state.showLoading
import binding.CheckableItemBinding3
import binding.PagerIndicatorBinding
import binding.MultipleChoiceDialogBinding
import binding.ScrollLinearBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.valribex.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.tinkoff.scrollingpagerindicator.ViewPager2Attacher
import viewbinding.viewBinding
import java.util.ArrayList

/**
 * Subclasses supply the view model, the back-dialog strings, the navigation actions and the
 * handlers for refresh and upload success.
 */
abstract class BasePostsFragment : Fragment(R.layout.fragment_posts) {
    /**
     * Shared by every adapter callback, observer and result listener below, so all edits land on
     * the same drafts.
     */
    abstract val viewModel: BasePostViewModel

    /**
     * String resource ids for the back-press confirmation dialog; validateButtonTextRes labels the
     * main button.
     */
    abstract val closeButtonTextRes: Int
    abstract val destroyButtonTextRes: Int
    abstract val dialogTitleRes: Int
    abstract val dialogDescriptionRes: Int
    abstract val validateButtonTextRes: Int

    /**
     * Navigation actions for the caption editor and for the preview that receives the loaded
     * drafts.
     */
    abstract val captionActionId: Int
    abstract val previewActionId: Int

    /**
     * Called from the destroy button of the delete dialog.
     */
    abstract fun refresh()
    /**
     * Receives the upload result bundle when the upload succeeded, just before this screen pops.
     */
    abstract fun onUploadSucceeded(result: Bundle)

    private val binding by viewBinding(PagerIndicatorBinding::bind)
    /**
     * Created in onCreate; it must exist before onViewCreated sets it as the pager adapter and
     * observers submit lists to it.
     */
    lateinit var postsAdapter: PostAdapter

    /**
     * Only the most recently shown dialog is tracked, so onDestroyView can dismiss it.
     */
    protected var activeDialog: BottomSheetDialog? = null


    // Handle back press, asking for confirmation when the view model requires it
    private val backCallback = object : OnBackPressedCallback(true) {
        // The callback is enabled from construction, so every back press while it is registered
        // comes here instead of the default handling.
        override fun handleOnBackPressed() {
            // In multi-select mode leaving asks for confirmation; the destroy button leaves
            // without saving.
            if (viewModel.isMultiSelect()) {
                val dialog = BottomSheetDialog(requireContext())
                val binding = MultipleChoiceDialogBinding.inflate(dialog.layoutInflater)
                dialog.setContentView(binding.root)

                binding.titleText.text = getString(dialogTitleRes)
                binding.descriptionText.text = getString(dialogDescriptionRes)

                // Hide Confirm
                binding.confirmButton.visibility = View.GONE

                // Destroy
                val destroyText = getString(destroyButtonTextRes)
                binding.destroyButton.apply {
                    text = destroyText
                    // Leaves without the dialog being dismissed here; onDestroyView dismisses it
                    // through activeDialog.
                    setOnClickListener { findNavController().popBackStack() }
                }

                // Close / dismiss
                val closeText = getString(closeButtonTextRes)
                binding.closeButton.apply {
                    text = closeText
                    setOnClickListener { dialog.dismiss() }
                }

                dialog.show()
                // Stored so the dialog does not outlive the fragment's view.
                activeDialog = dialog
            } else {
                // Outside multi-select mode, back leaves at once with no confirmation.
                findNavController().popBackStack()
            }
        }
    }

    open fun observeViewModel() {
        viewModel.postItems.observe(viewLifecycleOwner) { posts ->
            if (posts.isEmpty()) {
                // An empty list leaves the screen, since no page is left to show.
                findNavController().popBackStack()
            } else {
                postsAdapter.submitList(posts)
                // Reattaching keeps the indicator's dot count in step with the new list size.
                binding.pagerIndicator.reattach()
            }
        }

        viewModel.drafts.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result2.Success -> {
                    val args = Bundle().apply {
                        // putParcelableArrayList needs an ArrayList, so the drafts are copied into
                        // one. pendingIndex is passed on as the family space id.
                        putParcelableArrayList("arg:post:drafts", ArrayList(result.data))
                        putInt("arg:family:space:id", viewModel.pendingIndex)
                    }
                    findNavController().navigate(previewActionId, args)
                }
                is Result2.Loading -> {
                    // Disabling the button stops a second validation while drafts are loading.
                    binding.stateView.showLoading()
                    binding.button.isEnabled = false
                }
                is Result2.Error -> {
                    // Undoes the loading state so the user can retry after the error toast.
                    binding.stateView.showContent()
                    binding.button.isEnabled = true
                    ErrorFeedback.showError(
                        requireContext(),
                        result.error,
                        DialogType.TOAST,
                    )
                }
            }
        }

        viewModel.hasPrevious.observe(viewLifecycleOwner) {
            // The previous and next buttons follow the view model flags, and swiping is enabled
            // only while hasMultiple is true.
            binding.secondaryFab.isVisible = it
        }
        viewModel.hasNext.observe(viewLifecycleOwner) {
            binding.addButton.isVisible = it
        }
        viewModel.hasMultiple.observe(viewLifecycleOwner) {
            binding.pager.setUserInputEnabled(it)
        }
    }

    /** Validates the posts: their drafts are rendered, then the upload screen opens. */
    open fun loadPosts() {
        // Active mode is left and the items are rebuilt before the drafts are prepared.
        if (viewModel.isActive) {
            viewModel.isActive = false
            viewModel.buildPostItems()
        }
        preparePostDrafts()
        binding.stateView.showLoading()
    }

    open fun preparePostDrafts() {
        val model = viewModel
        // postValue publishes Loading from any thread, so the observer disables the button before
        // the IO work starts.
        model.mutableDrafts.postValue(Result2.Loading())
        // The work is launched in viewModelScope, so it is cancelled when the view model is
        // cleared.
        model.viewModelScope.launch(Dispatchers.IO) {
            model.loadPostDrafts()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initialize post adapter
        postsAdapter = PostAdapter(
            onCoverClicked = {
                val currentIsCover = viewModel.currentDraft().isCover
                // Check if the current item is allowed to be modified
                val canModify = !(viewModel.currentIndex == 0 && viewModel.initialized && currentIsCover)
                if (canModify) {
                    // Update isCover for each post
                    viewModel.postDrafts.forEachIndexed { index, model ->
                        model.isCover = index == viewModel.currentIndex && !currentIsCover
                    }

                    // When the current cover is unselected, the first post becomes the cover again
                    if (currentIsCover && viewModel.initialized) {
                        // Unselecting a cover on another page gives it back to index 0. Current 2
                        // as cover gives all false, then true, false, false.
                        viewModel.postDrafts[0].isCover = true
                    }

                    // Notify UI and rebuild post items
                    viewModel.onCurrentChanged()
                    viewModel.buildPostItems()
                }
            },
            onPhotoClicked = {
                val active = !viewModel.isActive // flip the state
                if (viewModel.isActive != active) {
                    viewModel.isActive = active
                    viewModel.buildPostItems()
                }
            },
            onScreenClicked = {
                if (viewModel.isActive) {
                    // A tap elsewhere on the screen only leaves active mode and never enters it.
                    viewModel.isActive = false
                    viewModel.buildPostItems()
                }
            },
            onOrientationChanged = { newOrientation ->
                viewModel.currentDraft().apply {
                    // The stored crop and zoom state are cleared, so the old crop is not applied
                    // to the new orientation.
                    this.visibleBounds = null
                    imageViewState = null
                    orientation = newOrientation
                }
                viewModel.onCurrentChanged()
                viewModel.buildPostItems()
            },
            onDeleteClicked = {
                // Delete confirmation dialog
                val dialog = BottomSheetDialog(requireContext())
                val binding = MultipleChoiceDialogBinding.inflate(dialog.layoutInflater)
                dialog.setContentView(binding.root)

                binding.titleText.text = getString(R.string.posts_delete_dialog_title)
                binding.descriptionText.text =
                    getString(R.string.posts_delete_dialog_description)

                // Hide Confirm
                binding.confirmButton.visibility = View.GONE

                // Destroy
                binding.destroyButton.text =
                    getString(R.string.posts_delete_dialog_destroy_button)
                binding.destroyButton.setOnClickListener { refresh() }

                // Close
                binding.closeButton.text =
                    getString(R.string.posts_delete_dialog_close_button)
                binding.closeButton.setOnClickListener { dialog.dismiss() }

                dialog.show()
                activeDialog = dialog
            },
            onDuplicateClicked = {
                // duplicate a post to other family spaces
                val dialog = BottomSheetDialog(requireContext())
                val view = dialog.layoutInflater.inflate(
                    R.layout.dialog_duplicate_post, null, false
                )
                val binding = ScrollLinearBinding.bind(view)
                dialog.setContentView(view)

                val inflater = LayoutInflater.from(dialog.context)
                viewModel.fenleRixItems?.forEach { item ->
                    // Inflate item layout
                    val itemBinding = CheckableItemBinding3.bind(
                        inflater.inflate(
                            R.layout.item_duplicate_post, binding.container, false
                        )
                    )
                    // Bind data
                    itemBinding.fenleRixCheckbox.apply {
                        text = item.name
                        // Each box starts checked when the current draft's selectedFamilySpaces
                        // holds that item's id.
                        isChecked = viewModel.currentDraft().selectedFamilySpaces
                            .contains(item.fenleRixId)
                        // Update the selected list immediately when checked/unchecked
                        setOnCheckedChangeListener { _, isChecked ->
                            item.apply {
                                // Toggles write straight into the current draft at once, without
                                // onCurrentChanged, so there is nothing to save on close.
                                if (isChecked) {
                                    viewModel.currentDraft().selectedFamilySpaces.add(
                                        item.fenleRixId
                                    )
                                } else {
                                    viewModel.currentDraft().selectedFamilySpaces.remove(
                                        item.fenleRixId
                                    )
                                }
                            }
                        }
                    }
                    // A count of 0 uses its own string. Any other count picks a plural form, with
                    // the count used both as the quantity and as the format argument, so 3 gives
                    // the form for 3.
                    itemBinding.photoCountText.text = item.totalPosts
                        .takeIf { it != 0 }
                        ?.let { resources.getQuantityString(R.plurals.posts_duplicate_dialog_photo_count, it, it) }
                        ?: getString(R.string.posts_duplicate_dialog_photo_count_zero)
                    binding.container.addView(itemBinding.root)
                }
                binding.button.setOnClickListener {
                    // Only closes the dialog, because the selections were already stored while
                    // toggling.
                    dialog.dismiss()
                }
                dialog.show()
                activeDialog = dialog
            },
            onCaptionClicked = {
                val bundle = Bundle()
                if (viewModel.isActive) {
                    // Active mode is left before the caption screen opens; the edited text comes
                    // back through the caption result listener.
                    viewModel.isActive = false
                    viewModel.buildPostItems()
                }
                bundle.putString("arg:caption:text", viewModel.currentDraft().caption)
                findNavController().navigate(captionActionId, bundle)
            },
            onPhotoRotated = { newRotation, rotatedBitmap ->
                // A rotation drops the previous crop
                viewModel.currentDraft().apply {
                    // A rotation drops the crop and keeps the rotated bitmap as the draft's final
                    // image.
                    visibleBounds = null
                    imageViewState = null
                    rotation = newRotation
                    finalBitmap = rotatedBitmap
                }
                viewModel.onCurrentChanged()
                viewModel.buildPostItems()
            },
            onPhotoCropped = { visible, imageViewState ->
                // Keep the visible area and zoom state
                viewModel.currentDraft().apply {
                    // Only onCurrentChanged runs here; the items are not rebuilt after a crop.
                    visibleBounds = visible
                    this.imageViewState = imageViewState
                }
                viewModel.onCurrentChanged()
            },
            onBitmapChanged = { newBitmap ->
                // Store the new bitmap
                viewModel.currentDraft().finalBitmap = newBitmap
                viewModel.onCurrentChanged()
            },
        )

        // Back press dispatcher
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)

        // Retrieve the family space ID from the arguments
        viewModel.pendingIndex = arguments?.getInt("arg:family:space:id")!!

        // Fetch family spaces asynchronously
        viewModel.viewModelScope.launch { viewModel.fetchFamilySpaces() }
    }

    /**
     * The back callback is removed when the fragment itself is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Remove back callback
        backCallback.remove()
    }

    /**
     * Dismisses the last tracked dialog, because its buttons refer to this view and its nav
     * controller.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Dismiss any open dialog
        activeDialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().title = getString(R.string.posts_title)
        // Listen for caption result
        setFragmentResultListener("post:caption:request:key") { _, bundle ->
            viewModel.currentDraft().caption = bundle.getString("arg:caption:text")
            // The returned caption replaces the current draft's caption, then the change is
            // published and the items are rebuilt.
            viewModel.onCurrentChanged()
            viewModel.buildPostItems()
        }

        // Listen for upload result
        setFragmentResultListener("post:upload:request:key") { _, bundle ->
            if (bundle.getBoolean("arg:upload:successful")) {
                // Let the subclass handle the successful upload
                onUploadSucceeded(bundle)
                // Return to previous screen
                findNavController().popBackStack()
            } else {
                // A failed upload restores the content that loadPosts hid behind the loading
                // state.
                binding.stateView.showContent()
            }
        }

        // Set up pager
        binding.pager.apply {
            adapter = postsAdapter
            // Two pages on each side stay bound, so nearby pages are laid out before they are
            // swiped into view.
            offscreenPageLimit = 2
            setPageTransformer(EmptyPageTransformer())
            registerOnPageChangeCallback(PagerPageChangeListener(this@BasePostsFragment))
        }
        binding.pagerIndicator.attachToPager(binding.pager, ViewPager2Attacher())

        // Buttons
        binding.secondaryFab.setOnClickListener {
            val currentPosition = binding.pager.currentItem
            // Wraps around: with 4 items, position 0 goes to 3.
            val newPosition = if (currentPosition > 0) currentPosition - 1 else binding.pager.adapter!!.itemCount - 1
            binding.pager.setCurrentItem(newPosition, true)
        }
        binding.addButton.setOnClickListener {
            val currentPosition = binding.pager.currentItem
            // Wraps around: with 4 items, position 3 goes back to 0.
            val newPosition = if (currentPosition < binding.pager.adapter!!.itemCount - 1) currentPosition + 1 else 0
            binding.pager.setCurrentItem(newPosition, true)
        }
        binding.button.apply {
            setText(validateButtonTextRes)
            // Validation starts loadPosts, whose drafts observer then drives navigation or the
            // error state.
            setOnClickListener { loadPosts() }
        }
        // Observe LiveData
        observeViewModel()
    }
}
