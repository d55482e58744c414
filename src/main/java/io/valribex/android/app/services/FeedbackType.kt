package io.valribex.android.app.services

/**
 * How handleNetworkError shows an error to the user: a toast, a dialog, or not at all.
 */
enum class FeedbackType {
    TOAST,
    DIALOG,
    NONE
}
