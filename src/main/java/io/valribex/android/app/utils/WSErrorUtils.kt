/*
 * Turns failed Retrofit responses into string resource ids for user messages and reacts to them. A
 * status found in a caller-supplied map wins first. Next comes a message for the first error code
 * in a JSON error body. Last comes a fixed table of HTTP status messages. manageRequestError
 * builds this message, then either logs out and restarts authentication on 401 or shows a toast
 * when asked.
 */
package io.valribex.android.app.utils

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.annotation.StringRes
import io.valribex.android.R
import io.valribex.android.app.ui.activities.onboarding.AuthenticationActivity
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

class WSErrorUtils {
    companion object {

        /**
         * Returns a resource for the first "errors" entry's code, compared case-insensitively. It
         * returns -1 when the body is null, empty, not such JSON, or has an unknown code.
         * body.bytes() consumes the body, so it can be read only once.
         */
        fun messageErrorForError(errorBody: ResponseBody?): Int {
            val defaultResource = R.string.order_postcard_error_nocontact

            errorBody?.let { body ->
                try {
                    String(body.bytes()).let { stringResponse ->
                        if (stringResponse.isNotEmpty()) {
                            val json = JSONObject(stringResponse)
                            if (json.has("errors")) {
                                val errorsJson = json.getJSONArray("errors")
                                if (errorsJson.length() > 0) {
                                    // Only the first error is examined.
                                    val error = errorsJson.getJSONObject(0)
                                    if (error.has("code")) {
                                        val code = error.getString("code")
                                        when {
                                            code.equals("coupon_has_expired", ignoreCase = true) ->
                                                return R.string.add_coupon_error_expired
                                            code.equals("coupon_is_duplicate", ignoreCase = true) ->
                                                return R.string.add_coupon_error_duplicate
                                            code.equals("coupon_is_not_active_yet", ignoreCase = true) ->
                                                return R.string.add_coupon_error_not_active
                                            code.equals("user_already_ordered", ignoreCase = true) ->
                                                return R.string.add_coupon_error_already_ordered
                                            code.equals("user_has_discovery_coupon", ignoreCase = true) ->
                                                return R.string.add_coupon_error_has_discovery_coupon
                                            code.equals("user_identical_to_sponsor", ignoreCase = true) ->
                                                return R.string.add_coupon_error_identical_to_sponsor
                                            code.equals("user_is_not_authorized", ignoreCase = true) ->
                                                return R.string.add_coupon_error_expired_not_authorized
                                            code.equals("card_already_posted", ignoreCase = true) ->
                                                return R.string.order_postcard_error_alreadyposted
                                            // Returns the same resource as the default, so this
                                            // code never falls through to the status table.
                                            code.equals("no_contact", ignoreCase = true) -> return defaultResource
                                            code.equals("not_enough_credits", ignoreCase = true) -> return R.string.order_postcard_error_nocredits
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Unreadable or malformed body: fall back to the status-based message
                }
            }

            // -1 is the sentinel that errorMessageForResponseError checks before using the status
            // table.
            return -1
        }

        /**
         * Does nothing for successful responses. On 401 it calls UserDefaults.logOut and opens the
         * authentication screen with the message. Other errors show a long toast only if
         * showErrorMessage is true.
         */
        fun <T> manageRequestError(
            context: Context,
            response: Response<T>,
            codeExceptions: HashMap<Int, Int>? = null,
            showErrorMessage: Boolean = false
        ) {
            if (response.isSuccessful.not()) {
                val errorMessage = errorMessageForResponseError(response, codeExceptions)
                if (response.code() == 401) {
                    UserDefaults.logOut(context)
                    AuthenticationActivity.newIntentErrorMessage(context, errorMessage)
                            .apply {
                                // CLEAR_TASK with NEW_TASK starts authentication in a fresh task
                                // and drops the current back stack. NEW_TASK also lets a
                                // non-activity context start it.
                                this.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                            .let { intent -> context.startActivity(intent) }

                } else if (showErrorMessage) {
                    Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
                }
            }
        }

        /**
         * The caller's map beats even a recognised body code. For example, status 422 with body
         * code coupon_has_expired and map {422 → X} gives X.
         */
        @StringRes
        fun <T> errorMessageForResponseError(response: Response<T>, codeExceptions: HashMap<Int, Int>?): Int {
            var resource = messageErrorForError(response.errorBody())
            val status = response.code()

            if (codeExceptions != null && codeExceptions.isNotEmpty() && codeExceptions.containsKey(status)) {
                resource = codeExceptions[status] as Int
            } else if (resource == -1) {
                // Statuses outside this table, such as 502, get the generic unknown-error message.
                resource = when (status) {
                    400 -> R.string.common_error_400
                    401 -> R.string.common_error_401
                    403 -> R.string.common_error_403
                    404 -> R.string.common_error_404
                    405 -> R.string.common_error_405
                    422 -> R.string.common_error_422
                    500 -> R.string.common_error_500
                    503 -> R.string.common_error_503
                    else -> R.string.common_error_unknown
                }
            }

            return resource
        }
    }
}
