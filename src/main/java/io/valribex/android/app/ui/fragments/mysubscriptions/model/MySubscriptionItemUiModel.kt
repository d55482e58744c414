package io.valribex.android.app.ui.fragments.mysubscriptions.model

import app.logging.CrashlyticsLogger

/**
 * Declared outside the constructor, onClick is ignored by equals and copy, and copies get the
 * default handler.
 */
data class MySubscriptionItemUiModel(
    val id: Int,
    val title: String,
    val iconRes: Int?,
    val description: String?,
    val isAlertVisible: Boolean = false,
) {
    // Default handler only reports that no click handler was assigned
    var onClick: () -> Unit = {
        CrashlyticsLogger.log("MySubscriptionItemUiModel.onCLick id $id has not been set")
    }
}
