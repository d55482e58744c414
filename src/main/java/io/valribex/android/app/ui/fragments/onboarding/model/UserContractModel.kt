/*
 * Plain holder pairing the user's logged-in flag with subscription activity.
 */
package io.valribex.android.app.ui.fragments.onboarding.model

data class UserContractModel(
    val isLoggedIn: Boolean,
    val isUserSubscriptionActive: Boolean
)
