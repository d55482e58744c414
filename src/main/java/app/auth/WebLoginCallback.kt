/*
 * Reports the outcome of a web login to a NativeAuthenticator's listener and to tracking. On
 * success it unregisters the owner's tracking delegate, tracks a success event, gives the listener
 * a token provider over the f_2 response, then clears the owner's pendingCallback. On failure it
 * unregisters, tracks an error event and sends the listener an AuthenticationError.Auth, unless
 * the failure is skipped.
 */
package app.auth

import com.paypal.android.platform.authsdk.authcommon.analytics.TrackingEvent
import com.paypal.android.platform.authsdk.authcommon.model.Tenant
import com.paypal.android.platform.authsdk.authinterface.Authentication
import com.paypal.android.platform.authsdk.authinterface.AuthenticationError
import com.paypal.android.platform.authsdk.authinterface.AuthenticationTokensProvider
import com.paypal.openid.AuthorizationException
import com.paypal.openid.f_2
import tracking.TrackingRegistry

class WebLoginCallback(
    val owner: NativeAuthenticator,
    val listener: Authentication.Listener?,
    val ignoreUserCancel: Boolean
) : AuthCallback {
    override fun getTrackingID(): String {
        return owner.config.trackingDelegate.trackingId
    }

    override fun completeWithSuccess(tokenResponse: f_2) {
        TrackingRegistry.getInstance(owner.context).unregister(owner.trackingDelegate)
        owner.track(
            NativeAuthenticator.createTrackingEvent(
                "native_auth_partner_authenticate_web_login", "success", null
            )
        )
        listener?.onSuccess(AuthenticationTokens(tokenResponse))
        owner.pendingCallback = null
    }

    override fun completeWithFailure(exception: AuthorizationException) {
        // A failure is skipped only when ignoreUserCancel is true, the exception's a is 0 and its
        // b is 1. Then nothing is tracked, the delegate stays registered and the listener is not
        // called.
        if (ignoreUserCancel && exception.a == 0 && exception.b == 1) {
            // This failure is ignored when the callback was asked to skip it
        } else {
            TrackingRegistry.getInstance(owner.context).unregister(owner.trackingDelegate)
            // If the exception has no message, the literal "GENERIC_ERROR_MESSAGE" is tracked, and
            // the PayPal tenant name is always attached.
            owner.track(
                TrackingEvent.Error(
                    "native_auth_partner_authenticate_web_login",
                    exception.message ?: "GENERIC_ERROR_MESSAGE",
                    "failure",
                    tenant = Tenant.PayPal.name
                )
            )
            listener?.onError(
                AuthenticationError.Auth(
                    exception.message,
                    exception.message,
                    "",
                    exception.message,
                    AuthenticationError.AuthError.AuthenticationFailure,
                    null
                )
            )
        }
    }

    /**
     * Maps c to the access token and e to the ID token, and always returns empty headers and
     * metadata.
     */
    private class AuthenticationTokens(val tokenResponse: f_2) :
        AuthenticationTokensProvider {
        override fun getAccessToken(): String {
            return tokenResponse.c
        }

        override fun getIdToken(): String {
            return tokenResponse.e
        }

        override fun getAuthHeaders(): Map<String, String> {
            return emptyMap()
        }

        override fun getResultServiceMetadata(): Map<String, Any> {
            return emptyMap()
        }
    }
}
