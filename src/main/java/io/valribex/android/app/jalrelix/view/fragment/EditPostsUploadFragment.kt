/*
 * Handles the upload step of post editing by adding a postLiveData observer on top of the base
 * observation. On Success it shows a toast, publishes a true upload flag and the updated post
 * under "post:upload:request:key", then navigates up. On Error it opens the error dialog, giving
 * it a retry reference built on the view model and a cancel reference built on this fragment.
 * Loading needs no action here.
 */
package io.valribex.android.app.jalrelix.view.fragment

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import io.valribex.android.R
import app.jalrelix.listeners.CancelUploadReferenceAlt
import app.jalrelix.listeners.PostsUploadFragment
import app.jalrelix.listeners.UploadPostsReference
import app.ui.common.Result2 as Result
import app.jalrelix.viewmodel.PostUploadViewModel2

class EditPostsUploadFragment: PostsUploadFragment() {

    override val viewModel: PostUploadViewModel2 by viewModels()

    override fun observeViewModel() {
        super.observeViewModel()

        viewModel.postLiveData.observe(viewLifecycleOwner){
            when(it){
                is Result.Loading -> {}
                is Result.Success -> {
                    Toast.makeText(context, R.string.edit_posts_upload_success_message, Toast.LENGTH_SHORT).show()
                    val result = Bundle()
                    result.putBoolean("arg:upload:successful", true)
                    // Uses the same "arg:updated:post" key that
                    // EditPostsFragment.onUploadSucceeded reads and forwards.
                    result.putParcelable("arg:updated:post", it.data)
                    setFragmentResult("post:upload:request:key", result)
                    findNavController().navigateUp()
                }
                is Result.Error -> {
                    showErrorDialog(it.error, UploadPostsReference(viewModel), CancelUploadReferenceAlt(this))
                }
            }
        }
    }
    
}
