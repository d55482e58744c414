@file:JvmName("ApiUtilsKt")

package io.valribex.android.app.services

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import io.valribex.android.R
import io.valribex.android.app.managers.services.UserManager
import io.valribex.android.app.ui.activities.onboarding.AuthenticationActivity
import io.valribex.android.app.utils.UserDefaults
import java.io.IOException
import retrofit2.HttpException

/**
 * One function to handle all server response errors (coupons, orders, postcards, all).
 * Handle some errors as HTTP error and default fixed-text messages or send non-"null" codeExceptions
 * hash array with "HTTP-error code: text resource id" to show dedicated non-default text.
 * If error not described with code in code exceptions array (i.e. and in parseError option is on)
 * then open json error body message (show error text description from the server).
 * If nothing was found in the above cases then use default text message for common error.
 *
 * (!!!) There is an exception as said above:
 * If no code exception was found and string error message has not been finded this code: 401 error test for not authorized title rather than common error text
 * (a message "This content is only available to authorized users" rather than default common error title)
 *
 * Returns a result error String resource id.
 */
@JvmOverloads
fun Context.handleNetworkError(error: Throwable,
                               feedbackType: FeedbackType = FeedbackType.TOAST,
                               codeExceptions: HashMap<Int, Int>? = null,
                               parseErrorNeeded:Boolean = false): Int? {

    // The returned id changes only for a matched body code, a listed HTTP status or an I/O error.
    // A codeExceptions match changes the shown text but still returns the unknown-error id.
    var resId = R.string.common_error_unknown
    var errorMessage: String? = getString(R.string.common_error_unknown)

    if (error is HttpException) {
        /**
         * (!!!) Override 401 error not authorized to logout current user and restart AuthActivity.
         *
         * !!! Unless there is an option with codeExceptions which could contain id of "current exception stub id text source"
         * to override 401 error code text case and show own text for 401 case.
         */
        val code = error.response()?.code()
        // A 401 from an Activity logs out and restarts authentication unless the caller mapped 401
        // in codeExceptions. From a non-Activity Context it falls through to the text lookup
        // below.
        if (code == 401 && this is Activity && (codeExceptions == null || !codeExceptions.containsKey(401)) ) {
            // Logout with explicit alert with error message.
            UserDefaults.logOut(this)
            UserManager.deleteUser(this)
            val logoutAlertText = R.string.common_error_401
            // In this branch the feedback below still shows the unknown-error text.
            startActivity(AuthenticationActivity.newIntentErrorMessage(this, logoutAlertText))
            (this).finish()
        }

        // Else ...
        else {

            // find out specific error text throw http code items customization
            errorMessage = null
            // Lookup order is the caller's codeExceptions, then the body code (only when
            // parseErrorNeeded), then the default status texts.
            if (codeExceptions != null && !codeExceptions.isEmpty()) {
                code?.let {
                    if (codeExceptions.containsKey(it)) {
                        // a resource that was found in dictionary with http code
                        errorMessage = getString(codeExceptions[it]!!)
                    }
                }
            }

            // find out otherwise any error message text in json error body
            if (parseErrorNeeded && errorMessage == null) {
                // The body is read only when no codeExceptions entry matched.
                val jsonError = ApiUtils.messageErrorForError(error.response()?.errorBody())
                jsonError?.let {
                    resId = it
                    errorMessage = this.getString(resId)
                }

            }

            //  check some default http error message
            if (errorMessage == null) {
                //  default http exceptions messages
                when (code) {
                    // Unlisted statuses keep the unknown-error text.
                    400 -> resId = R.string.common_error_400
                    401 -> resId = R.string.common_error_401
                    403 -> resId = R.string.common_error_403
                    404 -> resId = R.string.common_error_404
                    405 -> resId = R.string.common_error_405
                    422 -> resId = R.string.common_error_422
                    500 -> resId = R.string.common_error_500
                    503 -> resId = R.string.common_error_503
                }
                errorMessage = this.getString(resId)
            }
        }
    } else if (error is IOException) {
        // Other non-HTTP, non-I/O errors keep the unknown-error text.
        errorMessage = getString(R.string.common_error_internet)
        resId = R.string.common_error_internet
    }

    //log error message
    Log.w("ApiUtils ", errorMessage)

    // feedback to user
    when (feedbackType) {
        FeedbackType.TOAST -> Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
        // errorMessage is non-null on every path that reaches here. An empty text shows no dialog.
        FeedbackType.DIALOG -> if (errorMessage!!.isNotEmpty()) {
            MaterialDialog.Builder(this)
                    .content(errorMessage)
                    .positiveText(android.R.string.ok)
                    .positiveColor(ContextCompat.getColor(this, R.color.blue))
                    .show()
        }
        else ->{
            // No feedback to the user
        }
    }

    return resId
}
