package app.api

/**
 * Chooses how showError presents a message: a long toast or an alert dialog.
 */
enum class DialogType {
    TOAST,
    DIALOG,
    // The message is only returned, for callers that say it their own way.
    NONE
}
