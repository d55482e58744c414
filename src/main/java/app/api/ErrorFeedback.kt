/*
 * Picks a user-facing message for a Throwable, shows it as a toast, a dialog or not at all, and
 * returns the string resource it chose. For HttpException the order is: the caller's statusMap
 * entry for the status code, then the code parsed from the body by ApiUtils.parseErrorCode, but
 * only when showUserFriendlyMessages is set, then a fixed table of status codes.
 * UnauthorizedForVisitorException counts as a 401, IOException as a connectivity problem, anything
 * else as unknown. The ErrorFeedback object forwards without showUserFriendlyMessages, so it never
 * reads the body.
 */
package app.api

import android.content.Context
import android.util.Log
import android.widget.Toast
import app.club.NoOpClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.valribex.android.R
import io.valribex.android.app.utils.exceptions.UnauthorizedForVisitorException
import retrofit2.HttpException
import java.io.IOException

@JvmOverloads
fun Context.showError(
        error: Throwable,
        feedbackType: DialogType = DialogType.TOAST,
        statusMap: Map<Int, Int>? = null,
        showUserFriendlyMessages: Boolean = false): Int? {
    // These defaults stand for any Throwable that matches none of the branches below.
    var errorMessage: String? = getString(R.string.common_error_unknown)
    var statusCode: Int? = null
    var errorResourceId: Int = R.string.common_error_unknown

    if (error is HttpException) {
        statusCode = error.response()?.raw()?.code
        // With no statusMap, or no entry for the code, errorMessage becomes null so the later
        // fallbacks run. Example: statusMap {409 to R.string.x} and a 409 response give
        // R.string.x.
        errorMessage = statusMap?.let { statusMap ->
            if (statusCode?.let { statusMap.containsKey(statusCode) } == true) {
                errorResourceId = statusMap[statusCode]!!
                getString(errorResourceId)
            } else {
                null
            }
        }

        if (showUserFriendlyMessages && errorMessage == null)
            ApiUtils.parseErrorCode(error.response()?.errorBody())?.let {
                errorResourceId = it
                errorMessage = getString(errorResourceId)
            }

        if (errorMessage == null) {
            // Example: a 503 with no statusMap entry and no parsed code yields common_error_503;
            // an unlisted status such as 418 yields common_error_unknown.
            errorResourceId = when (statusCode) {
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
            errorMessage = getString(errorResourceId)
        }
    } else if (error is UnauthorizedForVisitorException) {
        val unauthorizedErrorCode = 401
        // A statusMap entry for 401 overrides the default visitor message, as it does for HTTP
        // responses.
        if (statusMap?.let { statusMap.containsKey(unauthorizedErrorCode) } == true) {
            errorResourceId = statusMap!![unauthorizedErrorCode]!!
        } else {
            errorResourceId = R.string.common_error_401
        }
        errorMessage = getString(errorResourceId)
    } else if (error is IOException) {
        errorResourceId = R.string.common_error_internet
        errorMessage = getString(errorResourceId)
    }

    Log.w("ApiUtils ", errorMessage)

    when (feedbackType) {
        DialogType.TOAST -> {
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
        }
        DialogType.NONE -> {}
        DialogType.DIALOG -> {
            // An empty message skips the dialog entirely.
            if (errorMessage!!.isNotEmpty()) {
                MaterialAlertDialogBuilder(this).apply {
                    setTitle(R.string.error_try_again)
                    setMessage(errorMessage)
                    setPositiveButton(android.R.string.ok, NoOpClickListener())
                    show()
                }
            }
        }
    }

    // When statusMap supplied the message, this is the resource taken from statusMap.
    return errorResourceId
}

/** The form most callers use: ErrorFeedback.showError(context, error, …). */
object ErrorFeedback {
    @JvmStatic
    @JvmOverloads
    fun showError(
        context: Context,
        error: Throwable,
        feedbackType: DialogType = DialogType.TOAST,
        statusMap: Map<Int, Int>? = null
    ): Int? = context.showError(error, feedbackType, statusMap)
}
