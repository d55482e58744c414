/*
 * Subscription details are either a UiModel of display fields or the FREE_CLUB_VALRIBEX singleton,
 * which carries no data.
 */
package io.valribex.android.app.subscription.model

/**
 * Sealed, so an exhaustive when must cover both UiModel and FREE_CLUB_VALRIBEX.
 */
sealed class SubscriptionDetailsUiModel {
    /**
     * Three booleans separately control whether the end date, quit button and payment alert are
     * shown.
     */
    data class UiModel(
        val id: Int,
        val priceTitle: String,
        val price: String,
        val dateTitle: String,
        val date: String,
        val endDate: String,
        val isEndDateVisible: Boolean,
        val quitSubscriptionComeBackText: String,
        val quitSubscriptionText: String,
        val isQuitButtonVisible: Boolean,
        val isAlertPaymentVisible: Boolean,
    ) : SubscriptionDetailsUiModel()

    object FREE_CLUB_VALRIBEX : SubscriptionDetailsUiModel()
}
