package io.valribex.android.app.utils.exceptions

/**
 * To catch unhappy cases with the google login processes
 */
class GoogleLoginFailedException(errorCode: Int, errorMessage: String?) :
    Exception("Google login failed with this error : $errorCode $errorMessage")
