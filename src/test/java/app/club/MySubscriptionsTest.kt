package app.club

import android.view.View
import android.widget.TextView
import app.TestApp
import app.api.ApiClient
import app.credits.follow
import app.credits.resetPaymentStandIns
import app.credits.rows
import app.credits.texts
import app.credits.until
import com.stripe.android.Stripe
import com.stripe.android.view.CardMultilineWidget
import io.valribex.android.R
import io.valribex.android.app.carteblanche.ManageSubscriptionActivity
import io.valribex.android.app.data.model.SubscriptionData
import io.valribex.android.app.data.model.SubscriptionRequest
import io.valribex.android.app.ui.activities.home.HomeActivity
import io.valribex.android.app.ui.activities.settings.MySubscriptionsActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MySubscriptionsTest {
    @get:Rule
    val app = TestApp()

    private val context = RuntimeEnvironment.getApplication()

    @After
    fun reset() = resetPaymentStandIns()

    /** A Club subscriber starts the app, then the menu tab's "My subscriptions" (through Home). */
    private fun openMySubscriptions(): MySubscriptionsActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java,
            context.packageManager.getLaunchIntentForPackage(context.packageName)).setup()
        TestApp.idle()
        app.logIn()
        val secret = runBlocking { ApiClient.create(context).subscribe(SubscriptionRequest(SubscriptionData(1, null))) }
            .payment!!.intent.stripeClientSecret
        // Stands for the card payment, which ClubCheckoutTest takes through the screens.
        Stripe.confirmedIntents[secret] = "4242424242424242"
        home.newIntent(HomeActivity.Launcher.newReloadIntent(context))
        home.get().findViewById<View>(R.id.menu_fragment).performClick()
        until { home.get().findViewById<View>(R.id.subscriptions).isShown }
        home.get().findViewById<View>(R.id.subscriptions).performClick()
        // Android hands the menu's HomeActivity intent to the running (single-task) Home.
        home.newIntent(shadowOf(home.get()).nextStartedActivity)
        TestApp.idle()
        val screen = home.get().follow(MySubscriptionsActivity::class.java)
        until { screen.rows(R.id.my_subscriptions_list).size == 2 }
        return screen
    }

    @Test
    fun theClubRowOpensItsManagementWhereQuittingCancelsIt() {
        val screen = openMySubscriptions()
        assertEquals(context.getString(R.string.menu_subscriptions), screen.title)
        val (club, card) = screen.rows(R.id.my_subscriptions_list)
        assertEquals("Club Monthly", club.texts()[0])
        assertEquals(context.getString(R.string.payment_method), card.texts()[0])

        club.performClick()
        val manage = screen.follow(ManageSubscriptionActivity::class.java)
        until { manage.findViewById<View>(R.id.quit_subscription)?.isShown == true }
        manage.findViewById<View>(R.id.quit_subscription).performClick()
        TestApp.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.second_button).performClick()
        until { runBlocking { ApiClient.create(context).getSubscriptions() }.subscriptions.single().isCancelAtPeriodEnd() }
    }

    @Test
    fun thePaymentCardRowSavesANewCard() {
        val screen = openMySubscriptions()
        screen.rows(R.id.my_subscriptions_list)[1].performClick()
        val update = screen.follow(ManageSubscriptionActivity::class.java)
        until { update.findViewById<TextView>(R.id.payment_method)?.text == "**** 4242" }
        update.findViewById<CardMultilineWidget>(R.id.card_view).apply {
            setCardNumber("5555555555554444"); setExpiryDate(12, 2031); setCvcCode("123")
        }
        Stripe.setStandInPaying(true)
        update.findViewById<View>(R.id.update).performClick()
        until { update.isFinishing }
        val saved = runBlocking { ApiClient.getInstance(context).fetchUser() }.user.paymentMethod!!
        assertEquals("4444", saved.digits)
    }
}
