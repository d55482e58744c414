package app.home

import android.content.Intent
import app.credits.until
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.TestApp
import app.api.ApiClient
import app.api.CheckoutSource
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.stripe.android.Stripe
import io.valribex.android.R
import io.valribex.android.app.carteblanche.ManageSubscriptionActivity
import io.valribex.android.app.carteblanche.SubscriptionFlowActivity
import io.valribex.android.app.data.model.SubscriptionData
import io.valribex.android.app.data.model.SubscriptionRequest
import io.valribex.android.app.payment.giftcards.GiftCardsActivity
import io.valribex.android.app.ui.activities.home.HomeActivity
import io.valribex.android.app.ui.activities.plans.PlansActivity
import io.valribex.android.app.ui.activities.sponsorship.SponsorshipActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class MenuTest {
    @get:Rule
    val app = TestApp()

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun eachMenuEntryOpensItsScreen() {
        val home = openMenuTab(start())
        val menu = home.get()
        assertEquals("Version 12.2.0 (5402)", menu.findViewById<TextView>(R.id.version).text.toString())
        // Without a session there is no subscription to list.
        waitUntil { !menu.findViewById<View>(R.id.subscriptions).isShown }

        assertEquals(SubscriptionFlowActivity::class.java.name, tap(home, R.id.club_valribex).component!!.className)
        assertEquals(GiftCardsActivity::class.java.name, tap(home, R.id.gift).component!!.className)
        assertEquals(SponsorshipActivity::class.java.name, tap(home, R.id.sponsorship).component!!.className)
        assertEquals(PlansActivity::class.java.name, tap(home, R.id.buy_credits).component!!.className)

        // No store app here: rating falls back to the store page.
        menu.findViewById<View>(R.id.rate).performClick()
        TestApp.idle()
        assertEquals(Uri.parse("market://details?id=io.valribex.android"), shadowOf(menu).nextStartedActivity.data)
    }

    @Test
    fun theCreditsItemOpensPlansThenTheClubOnceSubscribedAndReloaded() {
        val home = start()
        shadowOf(home.get()).clickMenuItem(R.id.menu_credits)
        assertEquals(PlansActivity::class.java.name, shadowOf(home.get()).nextStartedActivity.component!!.className)

        app.logIn()
        subscribeToTheClub()
        // The reload extra, as the plans and subscription screens send it after a purchase.
        home.newIntent(HomeActivity.Launcher.newReloadIntent(context))
        waitUntil { home.get().findViewById<TextView>(R.id.menu_credits)?.text == "Unlimited cards" }
        shadowOf(home.get()).clickMenuItem(R.id.menu_credits)
        val manage = shadowOf(home.get()).nextStartedActivity
        assertEquals(ManageSubscriptionActivity::class.java.name, manage.component!!.className)
        assertEquals(CheckoutSource.CLUB_VALRIBEX, manage.getSerializableExtra("SUBSCRIPTION_PLAN_KIND_ARG"))

        // A subscriber's menu: their subscriptions, and no Club, sponsorship or credits to buy.
        val menu = openMenuTab(home).get()
        // (the entries change as the user and the subscription load, which may come apart)
        waitUntil {
            menu.findViewById<View>(R.id.subscriptions).isShown && !menu.findViewById<View>(R.id.club_valribex).isShown &&
                !menu.findViewById<View>(R.id.sponsorship).isShown && !menu.findViewById<View>(R.id.buy_credits).isShown
        }
    }

    @Test
    fun deepLinksOpenTheirScreens() {
        assertEquals(GiftCardsActivity::class.java.name, deepLink("valribex://gift-card")!!.component!!.className)
        assertEquals(SubscriptionFlowActivity::class.java.name, deepLink("valribex://subscription-plans")!!.component!!.className)
        // Credits are for those without the Club, as the menu and the credits item have it.
        assertEquals(PlansActivity::class.java.name, deepLink("valribex://credits-plans")!!.component!!.className)
    }

    @Test
    fun deepLinksThatCantBeFollowed() {
        // Sponsorship asks for a session.
        assertEquals(null, deepLink("valribex://sponsorship"))
        // An invitation without its code says so.
        assertEquals(null, deepLink("valribex://family-space"))
        assertEquals(context.getString(R.string.something_went_wrong), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // An offer id that is no number goes to the crash reports, not to a crash.
        assertEquals(null, deepLink("valribex://offer/preview?id=abc"))
        val reported = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordedExceptions.last()
        assertTrue(reported.cause is NumberFormatException)
    }

    @Test
    fun pushExtrasShowTheirMessageAndCountTheOpening() {
        val home = start()
        home.newIntent(Intent(context, HomeActivity::class.java).putExtra("extra::errorMessage", R.string.something_went_wrong))
        assertEquals(context.getString(R.string.something_went_wrong), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())

        val push = Intent(context, HomeActivity::class.java)
            .putExtra("CIO-Delivery-Token", "push-token").putExtra("CIO-Delivery-ID", "delivery-1")
        home.newIntent(push)
        // An opened push counts only for a signed-in user.
        TestApp.idle()
        assertTrue(app.server.customerIo.metrics().none { it.deliveryId() == "delivery-1" })
        app.logIn()
        home.newIntent(push)
        // the metric reaches the customer.io stand-in through the app's own client, off the main thread
        val opened = (1..50).firstNotNullOfOrNull {
            Thread.sleep(50)
            app.server.customerIo.metrics().lastOrNull { it.deliveryId() == "delivery-1" }
        }
        assertEquals("push-token", opened!!.deviceId())
    }

    @Test
    fun anOrderCompletedStartOpensTheCreationsTab() {
        app.logIn()
        val intent = Intent(context, HomeActivity::class.java).putExtra("extra::orderCompleted", true)
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        TestApp.idle()
        assertEquals(R.id.creations_fragment, home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)
    }

    /** Starts the app from its launcher, logged out: the onboarding with the tabs below. */
    private fun start(): ActivityController<HomeActivity> {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        return Robolectric.buildActivity(HomeActivity::class.java, intent).setup().also { TestApp.idle() }
    }

    private fun openMenuTab(home: ActivityController<HomeActivity>): ActivityController<HomeActivity> {
        home.get().findViewById<View>(R.id.menu_fragment).performClick()
        TestApp.idle()
        return home
    }

    /** Taps a menu entry; Android hands its HomeActivity intent to the running (single-task) Home. */
    private fun tap(home: ActivityController<HomeActivity>, entry: Int): Intent {
        home.get().findViewById<View>(entry).performClick()
        val relaunch = shadowOf(home.get()).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, relaunch.component!!.className)
        home.newIntent(relaunch)
        TestApp.idle()
        return shadowOf(home.get()).nextStartedActivity
    }

    /** Opens a link as the browser would, and gives the screen Home started from it, if any. */
    private fun deepLink(link: String): Intent? {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link), context, HomeActivity::class.java)
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        TestApp.idle()
        return shadowOf(home).nextStartedActivity
    }

    private fun subscribeToTheClub() {
        val api = ApiClient.create(context)
        val secret = runBlocking { api.subscribe(SubscriptionRequest(SubscriptionData(1, null))) }
            .payment!!.intent.stripeClientSecret
        // Stands for the card payment, which the Club's own tests take through its screens.
        Stripe.confirmedIntents[secret] = "4242424242424242"
    }

    private fun waitUntil(condition: () -> Boolean) = until(condition)
}
