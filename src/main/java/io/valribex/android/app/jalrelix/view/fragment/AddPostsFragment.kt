/*
 * Drives the add-posts draft screen on top of BasePostsFragment by supplying the dialog texts and
 * navigation action ids the base class uses. It builds drafts from the photo list in its
 * arguments, then adjusts draft removal, the pre-upload check and the upload hand-off. onCreate
 * must run first, since it fills the postDrafts that refresh and loadPosts read. loadPosts stores
 * any sheet it shows in activeDialog, and refresh dismisses it.
 */
package io.valribex.android.app.jalrelix.view.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.core.view.isGone
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import binding.MultipleChoiceDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.valribex.android.R
import io.valribex.android.app.jalrelix.model.PostDraft
import kotlin.math.min
import app.jalrelix.listeners.BasePostsFragment
import app.jalrelix.viewmodel.DraftPostViewModel

class AddPostsFragment : BasePostsFragment() {

    override val viewModel by viewModels<DraftPostViewModel>()

    override val dialogTitleRes = R.string.add_posts_discard_dialog_title
    override val dialogDescriptionRes = R.string.add_posts_discard_dialog_description
    override val destroyButtonTextRes = R.string.add_posts_discard_dialog_destroy_button
    override val closeButtonTextRes = R.string.add_posts_discard_dialog_close_button

    override val validateButtonTextRes = R.string.add_posts_validate_button
    override val previewActionId = R.id.action_add_posts_to_add_posts_upload

    override val captionActionId = R.id.action_add_posts_to_post_caption

    override fun refresh() {
        viewModel.apply {
            // Removes the current draft, then clamps the index to the shorter list: with 3 drafts
            // at index 2, the list drops to 2 and min(1, 2) gives index 1. Emptying a one-item
            // list leaves the index at -1.
            postDrafts.removeAt(currentIndex)
            currentIndex = min(postDrafts.size - 1, currentIndex)
            if (isEditing) {
                isEditing = false
                buildPostItems()
            }
            refreshPostToolbar()
            if (isEditing) {
                isEditing = false
                buildPostItems()
            }
            refreshPostToolbar()
            buildPostItems()
        }

        // Closes the caption sheet if loadPosts stored one, and does nothing when none was shown.
        activeDialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! throws if the arguments bundle is missing or holds no photo list; an absent cover
        // flag reads as false.
        viewModel.generatePostDrafts(
            arguments?.getStringArrayList("arg:selected:photos")!!,
            arguments?.getBoolean("arg:should:create:cover")!!
        )
    }

    override fun loadPosts() {
        val draftCaptions = viewModel.postDrafts.map(PostDraft::caption)
        // A missing caption on any draft first opens a confirmation sheet; when every draft has a
        // caption, the base upload path runs at once.
        if (draftCaptions.contains(null)) {
            BottomSheetDialog(requireContext()).apply {
                val dialogBinding = MultipleChoiceDialogBinding.inflate(layoutInflater)
                setContentView(dialogBinding.root)

                dialogBinding.titleText.text =
                    getString(R.string.add_posts_validate_dialog_title)
                dialogBinding.descriptionText.text =
                    getString(R.string.add_posts_validate_dialog_description)
                dialogBinding.destroyButton.isGone = true

                dialogBinding.confirmButton.apply {
                    text = getString(R.string.add_posts_validate_dialog_confirm_button)
                    setOnClickListener {
                        dismiss()
                        // The base upload runs only after the user confirms; the close button
                        // dismisses the sheet without uploading.
                        super.loadPosts()
                    }
                }

                dialogBinding.closeButton.apply {
                    text = getString(R.string.add_posts_validate_dialog_close_button)
                    setOnClickListener { dismiss() }
                }
            }
                .also { dialog ->
                    dialog.show()
                    // Stored so that refresh can dismiss it later.
                    activeDialog = dialog
                }
        } else {
            super.loadPosts()
        }
    }

    override fun onUploadSucceeded(bundle: Bundle) {
        // Passes the uploaded posts from the upload screen's bundle on to the caller under
        // post:request:key; if that bundle has no list, null is passed on.
        setFragmentResult(
            "post:request:key",
            Bundle().apply {
                putParcelableArrayList(
                    "arg:new:posts",
                    bundle.getParcelableArrayList<Parcelable>("arg:new:posts")
                )
            }
        )
    }
}
