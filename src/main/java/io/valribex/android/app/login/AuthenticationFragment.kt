/*
 * Each sign-in button starts its own flow and shows the waiting dialog first. Facebook goes
 * through callbackManager and fetchFacebookProfile, which runs loginCoroutine on the view model,
 * while Google and the e-mail screens go through activity-result launchers. The outcomes arrive on
 * the view model's loginResult and googleResult streams, and onLoginResult hides the dialog and
 * either finishes the login or shows a toast. The Facebook callback is registered in onCreate, and
 * the launchers are registered as fields, so all of them exist before any button can be tapped.
 */
package io.valribex.android.app.login

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.auth2.AuthBottomSheetDialogFragment
import app.auth2.AuthViewModel
import app.auth2.CredentialResultHandler
import app.auth2.GoogleSignInContract
import app.auth2.PageChangeListener
import app.auth2.UserContract
import app.auth2.UserContractAcceptHandler
import app.auth2.UserContractRetryHandler
import app.auth2.loginCoroutine
import app.ui.common.Result2
import binding.SignInScreenBinding
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import io.valribex.android.R
import io.valribex.android.app.ui.activities.onboarding.LoginActivity
import io.valribex.android.app.ui.activities.onboarding.SignupActivity
import io.valribex.android.app.ui.fragments.cards.CarrousselFragment
import io.valribex.android.app.user.data.NetworkLoggedInUser
import io.valribex.android.app.utils.DialogUtils
import kotlinx.coroutines.launch
import viewbinding.viewBinding

/**
 * The sign-in screen the login-gate sheet hosts: the app's pages in a carousel, and sign-in with
 * Facebook or Google. A sign-in ends in completeLogin, which hands the result to the sheet.
 */
class AuthenticationFragment : Fragment(R.layout.sign_in_screen) {
    companion object {
        /** Asked for at login; a current token that already grants both skips the login screen. */
        @JvmField
        val FB_PERMS: List<String> = listOf("public_profile", "email")

        /**
         * Each triple holds the image, title and detail of one carousel page. Its size sets both
         * the pager's page count and the number of indicator dots, so dot i always stands for page
         * i.
         */
        private val PAGES = listOf(
            Triple(R.drawable.onboarding_step_1, R.string.carroussel_step1_title, R.string.carroussel_step1_detail),
            Triple(R.drawable.onboarding_step_2, R.string.carroussel_step2_title, R.string.carroussel_step2_detail),
            Triple(R.drawable.onboarding_step_3, R.string.carroussel_step3_title, R.string.carroussel_step3_detail),
            Triple(R.drawable.onboarding_step_4, R.string.carroussel_step4_title, R.string.carroussel_step4_detail),
        )
    }

    private val binding by viewBinding(SignInScreenBinding::bind)
    private val authViewModel: AuthViewModel by viewModels()

    /**
     * onCreate registers this with LoginManager, so Facebook's login outcomes for this fragment
     * come to the callback given there.
     */
    val callbackManager: CallbackManager = CallbackManager.Factory.create()

    /**
     * Result launchers must be registered before the fragment is STARTED, which is why these are
     * fields.
     */
    private val googleSignInLauncher =
        registerForActivityResult(GoogleSignInContract(), CredentialResultHandler(this))

    // The e-mail log-in and sign-up screens hand their login back through the user contract.
    private val loginLauncher = registerForActivityResult(UserContract(), UserContractAcceptHandler(this))
    /**
     * Log-in and sign-up share one contract and differ only in the handler that takes the result.
     */
    private val signupLauncher = registerForActivityResult(UserContract(), UserContractRetryHandler(this))

    fun getViewModel(): AuthViewModel = authViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On success the profile is read. A cancel only closes the waiting dialog, and an error
        // closes it with a toast.
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) = fetchFacebookProfile(result.accessToken)

            override fun onCancel() = DialogUtils.hideWaiting(activity)

            override fun onError(error: FacebookException) = showError(R.string.fb_login_error)
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // FragmentStateAdapter(this) keeps the carousel pages in this fragment's child fragment
        // manager and lifecycle.
        binding.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = PAGES.size

            override fun createFragment(position: Int) =
                PAGES[position].let { (image, title, detail) -> CarrousselFragment.newInstance(image, title, detail) }
        }
        // The dots are added in page order, which is the order updatePageIndicator indexes them
        // by.
        PAGES.forEach { _ ->
            binding.buttonsContainer.addView(ImageView(context).apply {
                setImageResource(R.drawable.ic_swipe_indicator_white_18dp)
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
        }
        binding.pager.registerOnPageChangeCallback(PageChangeListener(this))
        // Colours the dots for the first page before any page change is reported.
        updatePageIndicator(0)

        binding.primaryButton.setOnClickListener { loginWithFacebook() }
        binding.signInButton.setOnClickListener {
            showLoadingDialog(getString(R.string.google_connecting))
            googleSignInLauncher.launch(getString(R.string.google_server_client_id))
        }
        binding.secondaryButton.setOnClickListener { loginLauncher.launch(LoginActivity.newIntent(requireContext())) }
        binding.tertiaryButton.setOnClickListener { signupLauncher.launch(SignupActivity.newIntent(requireContext())) }
        // Both streams end the same way and differ only in the error text. Observing with
        // viewLifecycleOwner stops delivery once the view is gone.
        authViewModel.loginResult.observe(viewLifecycleOwner) { onLoginResult(it, R.string.fb_login_error) }
        authViewModel.googleResult.observe(viewLifecycleOwner) { onLoginResult(it, R.string.google_login_error) }
    }

    /** The dot of the shown page is white, the others grey. */
    fun updatePageIndicator(position: Int) {
        // The loop runs over the dots that are present, not over PAGES. With 4 dots and position
        // 2, dot 2 turns white and dots 0, 1 and 3 turn grey. A position outside 0 until
        // childCount leaves every dot grey.
        for (i in 0 until binding.buttonsContainer.childCount) {
            val color = if (i == position) R.color.white else R.color.lightGray
            (binding.buttonsContainer.getChildAt(i) as ImageView).setColorFilter(resources.getColor(color, null))
        }
    }

    fun showLoadingDialog(title: String) {
        DialogUtils.waiting(requireActivity(), title)
    }

    // A token that already grants FB_PERMS goes straight to the profile; otherwise Facebook asks.
    private fun loginWithFacebook() {
        val token = AccessToken.getCurrentAccessToken()
        // The dialog goes up on both paths. onCancel and showError take it down again, and so does
        // onLoginResult on success.
        showLoadingDialog(getString(R.string.fb_connecting))
        if (token != null && token.permissions.containsAll(FB_PERMS)) {
            fetchFacebookProfile(token)
        } else {
            LoginManager.getInstance().logInWithReadPermissions(this, FB_PERMS)
        }
    }

    /** Reads the account's id and e-mail, then signs in to the backend with them and the token. */
    fun fetchFacebookProfile(token: AccessToken) {
        // user is null when the request fails. getString throws if id is missing, while optString
        // lets a missing e-mail pass.
        val request = GraphRequest.newMeRequest(token) { user, _ ->
            if (user == null) {
                showError(R.string.fb_login_error)
            } else {
                // The sign-in runs in the view model's scope, so it can outlive this view. The
                // expiry is passed as text, in milliseconds since the epoch.
                authViewModel.viewModelScope.launch {
                    loginCoroutine(authViewModel, user.getString("id"), token.token,
                        user.optString("email"), token.expires.time.toString())
                }
            }
        }
        // Names the profile fields the me request returns.
        request.setParameters(Bundle().apply { putString("fields", "id,first_name,last_name,email") })
        request.executeAsync()
    }

    /**
     * Loading changes nothing, so the waiting dialog stays up until Success or Error arrives. On
     * Success, the signed-in user's subscription state is what the sheet receives.
     */
    private fun onLoginResult(result: Result2<NetworkLoggedInUser>, errorMessage: Int) {
        when (result) {
            is Result2.Success -> {
                DialogUtils.hideWaiting(activity)
                completeLogin(result.data.subscription.isActive())
            }
            is Result2.Error -> showError(errorMessage)
            is Result2.Loading -> Unit
        }
    }

    /**
     * Used for a Facebook error, a failed profile request and an error result alike.
     */
    private fun showError(message: Int) {
        DialogUtils.hideWaiting(activity)
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /** Hands the login on to the sheet that hosts this screen, which then closes. */
    fun completeLogin(isSubscriptionActive: Boolean) {
        (parentFragment as? AuthBottomSheetDialogFragment)?.run {
            // onLoginAction runs before dismiss. With any other parent, or none, the block is
            // skipped and the screen stays open.
            onLoginAction(isSubscriptionActive)
            dismiss()
        }
    }
}
