/*
 * Edits one existing post and deletes it on request. onCreate builds a single PostDraft from the
 * Post in the arguments, but only when the view model has no drafts yet. observeViewModel handles
 * the delete lifecycle: Loading disables the discard dialog's buttons, Success reports the deleted
 * id to the parent and goes back, and Error re-enables the buttons and shows the error. The save
 * button starts disabled in onViewCreated and then follows saveEnabledLive.
 */
package io.valribex.android.app.jalrelix.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.api.ErrorFeedback
import io.valribex.android.R
import io.valribex.android.app.jalrelix.model.PhotoSource
import io.valribex.android.app.jalrelix.model.Post
import io.valribex.android.app.jalrelix.model.PostDraft
import kotlinx.coroutines.launch
import app.jalrelix.listeners.BasePostsFragment
import app.ui.common.Result2 as Result
import app.jalrelix.viewmodel.PostEditViewModel

class EditPostsFragment : BasePostsFragment() {

    /**
     * Scoped to this fragment with viewModels(), so it outlives configuration changes, and
     * onCreate's emptiness check depends on that.
     */
    override val viewModel: PostEditViewModel by viewModels()

    override val captionActionId = R.id.action_edit_posts_to_post_caption

    override val dialogTitleRes = R.string.edit_posts_discard_dialog_title
    override val dialogDescriptionRes = R.string.edit_posts_discard_dialog_description
    override val destroyButtonTextRes = R.string.edit_posts_discard_dialog_destroy_button
    override val closeButtonTextRes = R.string.edit_posts_discard_dialog_close_button
    override val validateButtonTextRes = R.string.edit_posts_validate_button
    override val previewActionId = R.id.action_edit_posts_to_edit_posts_upload

    override fun observeViewModel(){
        super.observeViewModel()

        viewModel.events.observe(viewLifecycleOwner){
            when(it){
                is Result.Loading -> {
                    // With both buttons disabled during the request, the user cannot start a
                    // second delete or close the dialog partway through.
                    activeDialog?.findViewById<Button>(R.id.destroy_button)?.isEnabled = false
                    activeDialog?.findViewById<Button>(R.id.close_button)?.isEnabled = false
                }
                is Result.Success -> {
                    activeDialog?.dismiss()
                    Toast.makeText(context, R.string.edit_posts_delete_success_message, Toast.LENGTH_SHORT).show()
                    val result = Bundle()
                    // Reads the same "arg:post:id" argument that onCreate uses, and !! throws if
                    // the arguments bundle is null.
                    result.putInt("arg:deleted:post:id", arguments?.getParcelable<Post>("arg:post:id")!!.id)
                    // The parent listening on "post:request:key" receives this deleted id here, or
                    // "arg:updated:post" from onUploadSucceeded.
                    setFragmentResult("post:request:key", result)
                    findNavController().navigateUp()
                }
                is Result.Error -> {
                    activeDialog?.findViewById<Button>(R.id.destroy_button)?.isEnabled = true
                    activeDialog?.findViewById<Button>(R.id.close_button)?.isEnabled = true
                    ErrorFeedback.showError(requireContext(), it.error)
                }
            }
        }

        viewModel.saveEnabledLive.observe(viewLifecycleOwner){
            // The observer is bound to viewLifecycleOwner, so it only runs while a view exists for
            // requireView to return.
            requireView().findViewById<Button>(R.id.button).isEnabled = it
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays disabled until saveEnabledLive emits its first value.
        view.findViewById<Button>(R.id.button).isEnabled = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null arguments bundle throws here. For a missing key, getBoolean returns false rather
        // than null.
        val originalPost = arguments?.getParcelable<Post>("arg:post:id")!!
        val isCover = arguments?.getBoolean("arg:is:cover")!!
        // A view model that outlived the fragment (a rotation) keeps the user's draft.
        if (viewModel.postDrafts.isEmpty()) viewModel.apply {
            initialized = isCover
            this.originalPost = originalPost
            postDrafts = mutableListOf(PostDraft(
                id = originalPost.id,
                photoSource = PhotoSource.Remote(
                    standardUrl = originalPost.image.standardUrl,
                    previewUrl = originalPost.image.previewUrl
                ),
                author = originalPost.author.firstName,
                editor = if(originalPost.createdAt != originalPost.updatedAt) originalPost.lastTouchedBy.firstName else null,
                editedAt = if(originalPost.createdAt != originalPost.updatedAt) originalPost.updatedAt else null,
                isCover = isCover,
                orientation = originalPost.orientation,
                caption = originalPost.caption
            ))
            // These calls come after originalPost and postDrafts are assigned, so they work on the
            // freshly seeded draft.
            updateNavigationState()
            buildPostItems()
        }
    }

    override fun refresh(){
        // Loading is posted before deletePost is launched so that the dialog buttons are already
        // disabled while the delete runs.
        viewModel.eventChannel.postValue(Result.Loading<Unit>())
        viewModel.viewModelScope.launch {
            viewModel.deletePost()
        }
    }

    override fun onUploadSucceeded(successEvent: Bundle){
        val result = Bundle()
        // Only the updated post is copied from the upload result, and other keys such as the
        // success flag are not passed on.
        result.putParcelable("arg:updated:post", successEvent.getParcelable("arg:updated:post"))
        setFragmentResult("post:request:key", result)
    }
}
