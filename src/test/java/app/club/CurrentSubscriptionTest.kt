/*
 * Checks the subscription management screen for a user who is already subscribed. startSubscribed
 * starts Home from the launcher intent and logs in. It then subscribes to plan 1 through
 * ApiClient, records the payment intent's secret in Stripe.confirmedIntents, and reloads Home
 * until the credits menu reads "Unlimited cards". One test quits the subscription through its
 * confirmation dialog, checks on the server that the subscription cancels at the end of its
 * period, and then follows the contact link. The other test stops the server before the screen
 * loads and expects the error state with its retry.
 */
package app.club

import android.view.View
import app.TestApp
import app.api.ApiClient
import app.credits.follow
import app.credits.until
import com.kennyc.view.MultiStateView
import com.stripe.android.Stripe
import io.valribex.android.R
import io.valribex.android.app.carteblanche.ManageSubscriptionActivity
import io.valribex.android.app.data.model.SubscriptionData
import io.valribex.android.app.data.model.SubscriptionRequest
import io.valribex.android.app.ui.activities.ProductPresentationActivity
import io.valribex.android.app.ui.activities.home.HomeActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CurrentSubscriptionTest {
    @get:Rule
    val app = TestApp()

    @Test
    fun aSubscriberSeesTheClubThenItsFaqThenQuitsIt() {
        // The Pair from startSubscribed splits into Home's controller and the client that created
        // the subscription, which is reused to query the server.
        val (home, api) = startSubscribed()

        // Once the menu shows the subscription, the credits item leads to the management screen
        // rather than to buying credits.
        shadowOf(home.get()).clickMenuItem(R.id.menu_credits)
        val manage = home.get().follow(ManageSubscriptionActivity::class.java)
        // The quit button appears only after the subscription has loaded, and until then
        // findViewById may return null.
        until { manage.findViewById<View>(R.id.quit_subscription)?.isShown == true }

        manage.findViewById<View>(R.id.quit_subscription).performClick()
        // Lets the confirmation dialog show, so getLatestDialog returns that dialog and not an
        // earlier one.
        TestApp.idle()
        // second_button is the choice that confirms quitting, as the cancel-at-period-end
        // assertion below shows.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.second_button).performClick()
        until { manage.findViewById<View>(R.id.contact_us).isShown }
        // single() fails unless the server holds exactly one subscription, so a duplicate
        // subscription would also fail this test.
        assertTrue(runBlocking { api.getSubscriptions() }.subscriptions.single().isCancelAtPeriodEnd())

        manage.findViewById<View>(R.id.contact_us).performClick()
        until { shadowOf(manage).peekNextStartedActivity() != null }
        // This consumes the started intent and checks that the contact link opens
        // ProductPresentationActivity.
        assertEquals(ProductPresentationActivity::class.java.name, shadowOf(manage).nextStartedActivity.component!!.className)
    }

    @Test
    fun aLostServerShowsTheErrorWithItsRetry() {
        val home = startSubscribed().first

        // The server is stopped before the screen opens, so the screen's first load fails.
        app.server.stop()
        shadowOf(home.get()).clickMenuItem(R.id.menu_credits)
        val manage = home.get().follow(ManageSubscriptionActivity::class.java)
        until { manage.findViewById<MultiStateView>(R.id.subscription_state_view).viewState == MultiStateView.ViewState.ERROR }
        // The retry view must be on screen while the state view shows ERROR.
        assertTrue(manage.findViewById<View>(R.id.retry_error).isShown)
    }

    /** From the app's start, logged in and subscribed: the menu shows the unlimited cards. */
    private fun startSubscribed(): Pair<ActivityController<HomeActivity>, ApiClient> {
        val context = RuntimeEnvironment.getApplication()
        val home = Robolectric.buildActivity(HomeActivity::class.java,
            context.packageManager.getLaunchIntentForPackage(context.packageName)).setup()
        TestApp.idle()
        app.logIn()
        val api = ApiClient.create(context)
        // The test subscribes through the API to plan 1, with a null second argument, and takes
        // the client secret of the payment intent; the !! fails the test if the response has no
        // payment.
        val secret = runBlocking { api.subscribe(SubscriptionRequest(SubscriptionData(1, null))) }
            .payment!!.intent.stripeClientSecret
        // Stands for the card payment, which ClubCheckoutTest takes through the screens.
        Stripe.confirmedIntents[secret] = "4242424242424242"
        // The reload intent reaches the running Home, which then refetches the user; the next line
        // waits until the menu reflects the new subscription.
        home.newIntent(HomeActivity.Launcher.newReloadIntent(context))
        until { home.get().findViewById<android.widget.TextView>(R.id.menu_credits)?.text == "Unlimited cards" }
        return home to api
    }
}
