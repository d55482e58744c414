/*
 * Drives the Club checkout from a deep link to the welcome screen, the way a user would. A view
 * link opens Home logged out, and the test then logs in. Home then starts the plan flow, where the
 * test picks the first plan, checks a coupon, applies it, enters a card and subscribes. Each step
 * waits with `until` for the view state the next step depends on, because plans, coupon checks and
 * payment answers arrive asynchronously. After each test, resetPaymentStandIns runs so the Stripe
 * setting turned on here does not carry into the next test.
 */
package app.club

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.TestApp
import app.credits.follow
import app.credits.resetPaymentStandIns
import app.credits.rows
import app.credits.until
import com.google.android.material.textfield.TextInputLayout
import com.stripe.android.Stripe
import com.stripe.android.view.CardMultilineWidget
import io.valribex.android.R
import io.valribex.android.app.carteblanche.SubscriptionFlowActivity
import io.valribex.android.app.carteblanche.WelcomeToSubscriptionActivity
import io.valribex.android.app.ui.activities.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClubCheckoutTest {
    @get:Rule
    val app = TestApp()

    /**
     * Runs after every test, so the Stripe.setStandInPaying(true) call below is always followed by
     * a reset before another test starts.
     */
    @After
    fun reset() = resetPaymentStandIns()

    @Test
    fun aPlanWithACouponIsPaidByCardThenTheWelcomeShows() {
        // Opened logged out (a logged-in start needs the offers tab, not built yet), then signed in.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("valribex://subscription-plans"),
            RuntimeEnvironment.getApplication(), HomeActivity::class.java)
        // setup() takes Home through create, start and resume with the link as its intent, so Home
        // reads the link while no one is logged in.
        val home = Robolectric.buildActivity(HomeActivity::class.java, link).setup().get()
        // Lets the work Home posted while starting run before logIn changes the session.
        TestApp.idle()
        app.logIn()
        // Home is expected to have started the plan flow by now; follow hands the test that
        // activity as a SubscriptionFlowActivity.
        val flow = home.follow(SubscriptionFlowActivity::class.java)
        // The plans load asynchronously, so rows can only be clicked once the recycler has at
        // least one child.
        until { flow.findViewById<RecyclerView>(R.id.recycler).childCount > 0 }
        // The first row is the plan whose name is asserted below as "Club Monthly".
        flow.rows(R.id.recycler)[0].performClick()
        flow.findViewById<TextInputLayout>(R.id.promo_edit).editText!!.setText("CLUB20")
        flow.findViewById<View>(R.id.add_coupon).performClick()
        // The coupon check has finished once its loading view is no longer visible; applying
        // before that would apply nothing.
        until { flow.findViewById<View>(R.id.coupon_loading).visibility != View.VISIBLE }

        flow.findViewById<View>(R.id.apply_button).performClick()
        // The safe call covers a reduction layout that is not inflated yet; the wait ends only
        // once the layout is actually shown.
        until { flow.findViewById<View>(R.id.coupon_reduction_layout)?.isShown == true }
        // Line breaks in the displayed name become spaces, so the check holds whether the name is
        // laid out on one line or two.
        assertEquals("Club Monthly", flow.findViewById<TextView>(R.id.subscription_plan_text).text.toString().replace("\n", " "))
        // 20% off each month of the coupon's year: a month saves €1.98
        assertEquals("€1.98", flow.findViewById<TextView>(R.id.coupon_reduction_price_text).text.toString())

        // The card fields are set directly on the widget instead of being typed key by key.
        flow.findViewById<CardMultilineWidget>(R.id.card_widget).apply {
            setCardNumber("4242424242424242"); setExpiryDate(12, 2031); setCvcCode("123")
        }
        // Without this call the card is declined, which is what PaymentTest's declined-card test
        // relies on.
        Stripe.setStandInPaying(true)
        flow.findViewById<View>(R.id.subscribe_button).performClick()
        // peek leaves the started intent in place, so follow can still take it on the next line.
        until { shadowOf(flow).peekNextStartedActivity() != null }
        val welcome = flow.follow(WelcomeToSubscriptionActivity::class.java)
        assertEquals(welcome.getString(R.string.welcome_to_club), welcome.findViewById<TextView>(R.id.title).text.toString())
        // Its button goes back to Home, in a new task.
        welcome.findViewById<View>(R.id.next).performClick()
        // nextStartedActivity consumes the intent the next button started, and the test checks
        // that its target is Home.
        assertEquals(HomeActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
    }
}
