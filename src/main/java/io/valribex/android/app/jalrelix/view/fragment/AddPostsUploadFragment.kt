/*
 * Shows the add-posts upload and turns the view model's upload result into user feedback and a
 * fragment result. It registers the base class's observers first and then watches posts. On
 * success it reports back and navigates up, and errors go through onUploadFailed.
 */
package io.valribex.android.app.jalrelix.view.fragment

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.common.Result2
import io.valribex.android.R
import app.jalrelix.listeners.CancelUploadReferenceAlt
import app.jalrelix.listeners.PostsUploadFragment
import app.jalrelix.listeners.UploadPostsReference
import retrofit2.HttpException
import app.jalrelix.viewmodel.PostUploadViewModel

class AddPostsUploadFragment : PostsUploadFragment() {

    override val viewModel by viewModels<PostUploadViewModel>()

    override fun observeViewModel() {
        super.observeViewModel()

        viewModel.posts.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result2.Loading -> Unit
                is Result2.Success -> {
                    // Uses the plural success message only when the uploaded count equals the
                    // draft count, as with 3 of 3. Any other count, such as 2 of 3, shows the
                    // partial-success text.
                    Toast
                        .makeText(
                            context,
                            if (result.data.size == viewModel.postDrafts.size) resources.getQuantityString(
                                R.plurals.add_posts_upload_success_message,
                                viewModel.postDrafts.size
                            )
                            else resources.getString(R.string.add_posts_upload_partial_success_message),
                            Toast.LENGTH_SHORT
                        )
                        .show()

                    // Tells the previous screen the upload succeeded and gives it the uploaded
                    // posts as a parcelable ArrayList copy.
                    setFragmentResult(
                        "post:upload:request:key",
                        Bundle().apply {
                            putBoolean("arg:upload:successful", true)
                            putParcelableArrayList("arg:new:posts", ArrayList(result.data))
                        }
                    )

                    findNavController().navigateUp()
                }
                is Result2.Error -> onUploadFailed(result.error)
            }
        }
    }

    fun onUploadFailed(error: Throwable) {
        // An HTTP 422 gets a long toast and cancelUpload instead of the error dialog. Every other
        // error, non-HTTP ones included, goes to showErrorDialog.
        if (error is HttpException
            && error.response()?.code() == 422
        ) {
            Toast
                .makeText(
                    context,
                    R.string.add_posts_upload_error_too_many_posts_message,
                    Toast.LENGTH_LONG
                )
                .show()
            cancelUpload()
        } else {
            // Gives the dialog the view model and this fragment, each wrapped in a reference
            // object.
            showErrorDialog(
                error,
                UploadPostsReference(viewModel),
                CancelUploadReferenceAlt(this)
            )
        }
    }
}
