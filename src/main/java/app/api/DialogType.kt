package app.api

/**
 * Chooses how showError presents a message: a long toast or an alert dialog.
 */
enum class DialogType {
    TOAST,
    DIALOG
}
