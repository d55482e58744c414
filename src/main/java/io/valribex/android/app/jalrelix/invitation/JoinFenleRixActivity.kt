/*
 * Runs the invitation join screen: the invitation Uri from the launching intent goes to the view
 * model, whose two LiveData streams drive the views. state switches between loading, content that
 * fills title, description and join button, and a generic error; memberCount disables the button
 * while loading, opens the home screen with the returned id on success, and re-enables it with a
 * toast on error.
 */
package io.valribex.android.app.jalrelix.invitation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.auth2.AuthBottomSheetDialogFragment
import app.ui.common.Result2 as Result
import databinding.ActivityJoinFamilySpaceBinding
import app.api.DialogType
import app.api.showError as showErrorFeedback
import app.invitation.JoinFenleRixViewModel
import app.invitation.ProcessInvitationUri
import io.valribex.android.R
import io.valribex.android.app.jalrelix.invitation.model.JoinFenleRixUiModel
import io.valribex.android.app.ui.activities.home.HomeActivity
import app.ui.state.bindErrorView
import app.ui.state.showContent
import app.ui.state.showError
import app.ui.state.showLoading

class JoinFenleRixActivity : AppCompatActivity() {

    /**
     * NONE skips locking; the first access is setContentView in onCreate, on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityJoinFamilySpaceBinding.inflate(
            layoutInflater,
        )
    }
    internal val viewModel: JoinFenleRixViewModel by viewModels()
    private val stateView by lazy {
        binding.stateView.bindErrorView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // May be null when the intent lacks the extra; the view model receives it as is.
        val uri = intent.getParcelableExtra<Uri>("extra:uri")

        // The lambda shows an auth bottom sheet carrying a ProcessInvitationUri for this activity;
        // the view model decides when to call it.
        viewModel.processInvitationLink(uri) {
            AuthBottomSheetDialogFragment(
                null,
                ProcessInvitationUri(this)
            )
                .show(supportFragmentManager, null)
        }

        viewModel.state.observe(this) { state ->
            when (state) {
                is Result.Loading -> {
                    binding.stateView.showLoading()
                }
                is Result.Success -> {
                    binding.stateView.showContent()
                    // The cast throws ClassCastException if the success payload is any other type.
                    val uiModel = state.data as JoinFenleRixUiModel
                    binding.titleText.setText(uiModel.title)
                    binding.descriptionText.apply {
                        visibility = if (uiModel.isDescriptionVisible) View.VISIBLE else View.GONE
                    }
                    binding.descriptionText.setText(uiModel.descriptionText)
                    binding.joinFenleRixButton.setText(uiModel.joinButtonText)
                    binding.joinFenleRixButton.setOnClickListener {
                        uiModel.onJoinFenleRixButtonClick()
                    }
                }
                is Result.Error -> {
                    binding.stateView.showError()
                    // Every error shows the same unknown-error text; the error itself is not
                    // inspected.
                    stateView.subtitleText.setText(getString(R.string.common_error_unknown))
                }
            }
        }
        viewModel.memberCount.observe(this) { result ->
            when (result) {
                is Result.Loading -> {
                    // Disabled while loading so the button cannot be tapped again until a result
                    // arrives.
                    binding.joinFenleRixButton.isEnabled = false
                }
                is Result.Success -> {
                    val fenleRixId = result.data as Int
                    Intent(this, HomeActivity::class.java).apply {
                        // CLEAR_TASK with NEW_TASK empties the back stack, so Back from home does
                        // not return here.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        putExtra("extra:family:space:id", fenleRixId)
                        startActivity(this)
                    }
                    finish()
                }
                is Result.Error -> {
                    // Re-enabled so the user can retry after the toast.
                    binding.joinFenleRixButton.isEnabled = true
                    val error = result.error
                    this@JoinFenleRixActivity.showErrorFeedback(error, DialogType.TOAST)
                }
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
