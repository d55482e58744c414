/*
 * Handles clicks for three screens, chosen by the constructor used: a reload of posts, a reload of
 * contacts, or a Facebook read-permission login. The login branch shows a loading dialog and
 * reuses the current access token when it already grants every permission in FB_PERMS. Otherwise
 * it builds a login request, registers a static result callback for the login request code and
 * starts the login activity. Failures on that path are thrown as FacebookException instead of
 * being reported through a callback.
 */
package app.jalrelix.listeners

import android.app.Activity
import android.content.ActivityNotFoundException
import android.view.View
import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.login.LoginClient
import fbcallbacks.FacebookCallbackManager
import fblogin.LoginController
import fblogin.LoginParameters
import fblogin.LoginResultCallback
import fbsdk.SdkContext
import io.valribex.android.R
import io.valribex.android.app.login.AuthenticationFragment
import io.valribex.android.app.ui.fragments.contact.ContactsFragment
import text.Strings

/**
 * Click listener shared by three screens:
 *   - AuthenticationFragment: facebook login button (inline flow)
 *   - OngoingGazetteFragment: reloads the posts
 *   - ContactsFragment: reloads the contacts
 */
class FacebookLoginClickListener : View.OnClickListener {

    /**
     * 0 means OngoingGazetteFragment, 1 AuthenticationFragment and 2 ContactsFragment; onClick
     * casts target back according to this value.
     */
    private val kind: Int
    private val target: Fragment

    constructor(owner: AuthenticationFragment) {
        kind = 1; target = owner
    }

    constructor(owner: OngoingGazetteFragment) {
        kind = 0; target = owner
    }

    constructor(owner: ContactsFragment) {
        kind = 2; target = owner
    }

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val f = target as OngoingGazetteFragment
                f.postViewModel.loadPosts(true)
            }

            1 -> {
                val f = target as AuthenticationFragment
                val token = AccessToken.getCurrentAccessToken()
                val title = f.getString(R.string.fb_connecting)
                // The loading dialog is shown before either path, so it is already visible when
                // the profile fetch or the login starts.
                f.showLoadingDialog(title)
                // A token that is missing any one permission of FB_PERMS fails containsAll, so a
                // fresh login is started instead of a profile fetch.
                if (token != null && token.permissions.containsAll(AuthenticationFragment.FB_PERMS)) {
                    f.fetchFacebookProfile(token)
                } else {
                    val loginInstance = LoginController.getInstance()
                    val fm: FacebookCallbackManager = f.callbackManager
                    val permissions = AuthenticationFragment.FB_PERMS
                    val fragment = f
                    // A fragment with no activity aborts the login with FacebookException before
                    // any callback is registered.
                    val activity = fragment.activity
                        ?: throw FacebookException("Cannot obtain activity context on the fragment $fragment")
                    // A read login refuses publish or manage permissions; the first such entry in
                    // FB_PERMS throws.
                    if (permissions != null) {
                        for (p in permissions) {
                            if (LoginController.isPublishPermission(p)) {
                                throw FacebookException(Strings.concat(
                                    "Cannot pass a publish or manage permission (",
                                    p, ") to a request for read authorization"
                                ))
                            }
                        }
                    }
                    val request = loginInstance.createLoginRequest(LoginParameters(permissions))
                    val launcher = LoginController.ActivityStarter(activity, fm)
                    val startOwner = launcher.resultRegistryOwner
                    LoginController.logStartLogin(if (startOwner is Activity) startOwner else null, request)
                    // The companion object serves as the lock guarding the shared staticCallbacks
                    // map.
                    val requestCodeLock = FacebookCallbackManager.Companion
                    val requestCodeOffset = FacebookCallbackManager.RequestCode.Login
                    val requestCode = requestCodeOffset.toRequestCode()
                    val callback = LoginResultCallback(loginInstance)
                    synchronized(requestCodeLock) {
                        val callbacks = FacebookCallbackManager.staticCallbacks
                        // Registration is first-wins: if a callback for the login request code
                        // already exists, this new LoginResultCallback is not stored.
                        if (!callbacks.containsKey(requestCode)) {
                            callbacks[requestCode] = callback
                        }
                    }
                    val intent = LoginController.createLoginIntent(request)
                    val context = SdkContext.applicationContext()
                    // A null resolveActivity means no activity handles the login intent, and that
                    // counts as failure without any attempt to start it.
                    val resolveInfo = context.packageManager.resolveActivity(intent, 0)
                    var success: Boolean
                    if (resolveInfo != null) {
                        try {
                            requestCodeOffset.toRequestCode()
                            launcher.startActivity(intent)
                            success = true
                        } catch (e: ActivityNotFoundException) {
                            success = false
                        }
                    } else {
                        success = false
                    }
                    if (!success) {
                        val error = "Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest."
                        val ex = FacebookException(error)
                        val lc = launcher.resultRegistryOwner
                        // The failure is logged as a completed login with code ERROR before the
                        // exception propagates out of onClick.
                        LoginController.logCompleteLogin(
                            if (lc is Activity) lc else null,
                            LoginClient.Result.Code.ERROR,
                            null,
                            ex,
                            false,
                            request
                        )
                        throw ex
                    }
                }
            }

            else -> {
                // Any kind other than 0 or 1 lands here and reloads contacts.
                val f = target as ContactsFragment
                f.viewModel.loadContacts()
            }
        }
    }
}
