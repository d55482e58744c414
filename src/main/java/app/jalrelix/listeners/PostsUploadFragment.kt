/*
 * Abstract screen that uploads the post drafts passed in its arguments and shows progress until
 * every draft is done. onCreate copies the draft list and index into the subclass's view model,
 * hides the action bar, blocks back presses and starts the upload. onViewCreated zeroes both
 * progress bars and then attaches the nested observers to the view model's observable fields.
 * UploadStateObserver advances the overall bar by one per success and calls onUploadFinished when
 * it reaches the draft count. Errors open a dialog whose buttons run retry and cancel references
 * built from the view model and the fragment.
 */
package app.jalrelix.listeners

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.jalrelix.viewmodel.BaseUploadViewModel
import app.geometry.NetworkUtils.isNetworkAvailable
import app.geometry.setProgressCompat
import app.ui.common.Result2
import viewbinding.viewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import androidx.appcompat.app.AlertDialog
import results.FragmentResultSender.sendResult
import io.valribex.android.R
import io.valribex.android.app.jalrelix.model.PhotoSource
import io.valribex.android.app.jalrelix.model.PostDraft
import io.valribex.android.databinding.FragmentPostsUploadBinding

abstract class PostsUploadFragment : Fragment(R.layout.fragment_posts_upload) {

    /**
     * The nested observers reach every view through this binding.
     */
    val binding: FragmentPostsUploadBinding by viewBinding(FragmentPostsUploadBinding::bind)

    /**
     * Empty back handler, registered in onCreate so the system back button does nothing while
     * uploading.
     */
    private val backCallback = BackPressCallback()

    /**
     * Open so subclasses can add observers; each one is bound to viewLifecycleOwner, so it stops
     * when the view is destroyed.
     */
    open fun observeViewModel() {
        viewModel.title.observe(
            viewLifecycleOwner, Observer(TitleTextObserver(this))
        )
        viewModel.description.observe(
            viewLifecycleOwner, Observer(CountTextObserver(this))
        )
        viewModel.progress.observe(
            viewLifecycleOwner, Observer(ProgressObserver(this))
        )
        viewModel.photo.observe(
            viewLifecycleOwner, Observer(PhotoObserver(this))
        )
        viewModel.uploadState.observe(
            viewLifecycleOwner, Observer(UploadStateObserver(this))
        )
    }

    abstract val viewModel: BaseUploadViewModel

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 for an absent key, so only a missing arguments bundle makes this throw.
        viewModel.currentIndex = arguments?.getInt("arg:family:space:id")!!
        // Unlike the index, an absent draft list comes back null and fails the !!.
        viewModel.postDrafts =
            arguments?.getParcelableArrayList<PostDraft>("arg:post:drafts")!!
        with(requireActivity() as AppCompatActivity) {
            onBackPressedDispatcher.addCallback(this, backCallback)
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            supportActionBar?.hide()
            // The upload starts here, before onViewCreated attaches observers; its results reach
            // the views only once they are observed.
            viewModel.uploadPostDrafts()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        (requireActivity() as AppCompatActivity).supportActionBar?.show()
        // Undoes onCreate: the action bar is shown again and back presses are no longer swallowed.
        backCallback.remove()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The overall bar counts drafts rather than percent: max is the draft count and each
        // success moves it by one.
        with(binding.globalProgress) {
            max = viewModel.postDrafts.size
            progress = 0
        }
        binding.currentProgress.progress = 0

        val count = viewModel.postDrafts.size
        // The plural form is chosen by the draft count, with arguments 0 and count; for 3 drafts
        // that gives zero of three.
        binding.photoCountText.text = resources.getQuantityString(
            R.plurals.upload_progress,
            count,
            0,
            count,
        )
        observeViewModel()
    }

    /**
     * Reports false under the request key before leaving, so the listening screen learns that the
     * upload did not finish.
     */
    fun cancelUpload() {
        sendResult(bundleOf("arg:upload:successful" to false), this,
            "post:upload:request:key")
        findNavController().popBackStack()
    }

    /**
     * The Int is a string resource id, so setText looks the string up.
     */
    internal class TitleTextObserver(private val fragment: PostsUploadFragment) : (Int) -> Unit {

        override fun invoke(title: Int) = with(fragment.binding) {
            statusText.setText(title)
        }
    }

    internal class CountTextObserver(private val fragment: PostsUploadFragment) : (Int) -> Unit  {

        override fun invoke(description: Int) = with(fragment.binding) {
            descriptionText.setText(description)
        }
    }

    internal class ProgressObserver(private val fragment: PostsUploadFragment) : (Int) -> Unit  {

        override fun invoke(progress: Int) = with(fragment.binding) {
            currentProgress.setProgressCompat(progress)
        }
    }

    internal class PhotoObserver(private val fragment: PostsUploadFragment) : (PhotoSource) -> Unit  {

        override fun invoke(source: PhotoSource) {
            // Local photos load from their uri and remote ones from standardUrl; both feed the
            // same Glide request.
            val uri = when (source) {
                is PhotoSource.Local -> source.uri
                is PhotoSource.Remote -> source.standardUrl
            }
            // The request is tied to the fragment's lifecycle, and the decoded bitmap goes to
            // AvatarBitmapTarget.
            Glide.with(fragment)
                .asBitmap()
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(AvatarBitmapTarget(fragment))
        }
    }

    private class UploadStateObserver(private val fragment: PostsUploadFragment) : (Result2<Any?>) -> Unit {

        override fun invoke(result: Result2<Any?>) {
            when (result) {
                is Result2.Loading -> Unit
                is Result2.Success -> with(fragment) {
                    // Success data must be a Number, or the cast throws; it is the zero-based
                    // index of the finished draft.
                    val data: Int = (result.data as Number).toInt()
                    val progress = data + 1
                    binding.globalProgress.setProgressCompat(progress)
                    val max: Int = viewModel.postDrafts.size
                    binding.photoCountText.text = resources.getQuantityString(
                        R.plurals.upload_progress, max, progress, max
                    )
                    // With 4 drafts, data 3 gives progress 4, equal to max, so onUploadFinished
                    // runs only on the last draft.
                    if (max == progress) {
                        viewModel.onUploadFinished()
                    }
                }
                is Result2.Error -> fragment.showErrorDialog(
                    result.error,
                    UploadPhotosReference(fragment.viewModel),
                    CancelUploadReference(fragment),
                )
            }
        }
    }

    /**
     * Builds the error message from connectivity and shows a dialog that closes only through retry
     * or cancel.
     */
    fun showErrorDialog(
        error: Throwable,
        retryFunction: () -> Unit,
        cancelFunction: () -> Unit
    ) {
        // With no attached context the device counts as offline, so the internet message is shown.
        val isConnected = context?.let {
            isNetworkAvailable(it)
        } ?: false

        // When online, the generic text is followed by a blank line and error: plus the exception
        // message.
        val message = if (isConnected) {
            getString(R.string.common_error_unknown) + "\n\nerror: ${error.message}"
        } else {
            getString(R.string.common_error_internet)
        }

        // A theme id of 0 makes the builder use the context's default alert dialog theme.
        AlertDialog.Builder(requireContext(), 0).apply {
            setTitle(R.string.oh_no)
            setMessage(message)
            setCancelable(false)
            setPositiveButton(R.string.retry, RetryClickListener(retryFunction))
            setNegativeButton(R.string.cancel, CancelClickListener(cancelFunction))
        }.show()
    }

    /**
     * Created enabled, so it intercepts back presses from registration until remove is called in
     * onDestroy.
     */
    private class BackPressCallback : OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {
            // do nothing
        }

    }
}
