package io.valribex.android.app.ui.fragments.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.navigation.NavDeepLinkRequest
import com.google.android.play.core.review.ReviewManagerFactory
import io.valribex.android.app.managers.ShareManager
import io.valribex.android.app.ui.activities.home.HomeActivity

/**
 * The menu's entries ask HomeActivity for their screen by these intent actions; the subscriptions
 * action says which screen with the default tab extra.
 */
const val MAIN_NAV_GRAPH_SUBSCRIPTIONS_FRAGMENT_ACTION = "io.valribex.android.action.SUBSCRIPTIONS"
const val MAIN_NAV_GRAPH_SUBSCRIPTIONS_FRAGMENT_ARG_DEFAULT_TAB = "arg:default:tab"

enum class SubscriptionState(val key: String) {
    MY_SUBSCRIPTIONS("my_subscriptions"),
    SUBSCRIPTION_PRODUCT("subscription_product"),
    SUBSCRIPTION_GIFT("subscription_gift")
}

object MyPeacockAppFragmentDirections {
    const val HELP_ACTION = "io.valribex.android.action.HELP"
    const val SETTINGS_ACTION = "io.valribex.android.action.SETTINGS"
    const val SPONSORSHIP_ACTION = "io.valribex.android.action.SPONSORSHIP"
    const val CREDITS_ACTION = "io.valribex.android.action.CREDITS"

    fun openFragmentHelpAction() = NavDeepLinkRequest.Builder.fromAction(HELP_ACTION).build()

    fun openFragmentSettingsAction() = NavDeepLinkRequest.Builder.fromAction(SETTINGS_ACTION).build()

    fun openFragmentSponsorshipAction() = NavDeepLinkRequest.Builder.fromAction(SPONSORSHIP_ACTION).build()

    fun openFragmentCreditsAction() = NavDeepLinkRequest.Builder.fromAction(CREDITS_ACTION).build()
}

/** Brings the (single-task) HomeActivity back with the intent that [block] fills in. */
fun Context.launchHomeActivity(block: Intent.() -> Unit) =
    startActivity(Intent(this, HomeActivity::class.java).apply(block))

/**
 * Asks the store for its in-app review; where it can't be had (no store app), the app's store page
 * opens instead, as the older menu's rate entry did.
 */
fun Context.launchInAppReviewFlow(activity: Activity) {
    val manager = ReviewManagerFactory.create(this)
    manager.requestReviewFlow().addOnCompleteListener { request ->
        if (request.isSuccessful) {
            manager.launchReviewFlow(activity, request.result)
        } else {
            ShareManager.goToGooglePlay(activity)
        }
    }
}
