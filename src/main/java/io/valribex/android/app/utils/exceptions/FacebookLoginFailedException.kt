package io.valribex.android.app.utils.exceptions

/**
 * To catch unhappy cases with the facebook login processes
 */
class FacebookLoginFailedException(errorCode: Int, errorMessage: String?) :
    Exception("Facebook login failed with this error : $errorCode $errorMessage")
