package io.valribex.android.app.core

/**
 * Intercepts a back press.
 */
interface BackPressHandler {

    /**
     * Returns true if the back press was consumed, false otherwise.
     */
    fun onBackPressed(): Boolean
}
