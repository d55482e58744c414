/*
 * Tests PayPlanActivity, the pay screen for the 10-credit plan, with card, 3-D Secure card, Google
 * Pay and PayPal. openPlans and choosePlan, from this package, open the plans screen and select a
 * plan. openPayScreen builds the pay screen from the intent the plans screen started for a result.
 * Each test first decides which payment sides will succeed, then pays and reads the user's credits
 * through UserRepository. resetPaymentStandIns runs after every test.
 */
package app.credits

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import app.TestApp
import app.session.UserRepository
import com.paypal.checkout.PayPalCheckout
import com.stripe.android.Stripe
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import com.stripe.android.view.CardMultilineWidget
import io.valribex.android.R
import io.valribex.android.app.data.model.CreditPlan
import io.valribex.android.app.payment.PayPlanActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    @get:Rule
    val app = TestApp()

    @After
    fun standInsDecline() = resetPaymentStandIns()

    @Test
    fun aCardPaysThePlanAndThePlansScreenSaysSo() {
        // Set before the pay screen opens, so the card payment succeeds.
        Stripe.setStandInPaying(true)
        val plans = openPlans(app)
        val pay = openPayScreen(plans)
        enterCard(pay)
        pay.findViewById<Button>(R.id.btn_pay).performClick()
        until { pay.isFinishing }

        // Paying the plan adds 10 credits to a balance that starts at 0.
        assertEquals(10, balance())
        val result = shadowOf(pay)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The pay screen's result is handed to the plans screen by hand, using the intent that
        // started the pay screen.
        shadowOf(plans).receiveResult(shadowOf(plans).nextStartedActivityForResult.intent, result.resultCode, result.resultIntent)
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        // The plans screen's confirmation uses the plural string for 10 credits, with 10 filled in
        // as the count.
        assertEquals(plans.resources.getQuantityString(R.plurals.coupon_discovery_added, 10, 10), message)
    }

    @Test
    fun aDeclinedCardShowsTheErrorAndAddsNothing() {
        // Stripe is not set to pay here, so the card is declined.
        val pay = openPayScreen(openPlans(app))
        enterCard(pay)
        pay.findViewById<Button>(R.id.btn_pay).performClick()
        until { errorShown() }
        // A declined card leaves the pay screen open, so the user can try again.
        assertFalse(pay.isFinishing)
        assertEquals(0, balance())
    }

    @Test
    fun aCardThatNeeds3DSecureIsCreditedOnceConfirmed() {
        Stripe.setStandInPaying(true)
        // The server asks for card authentication, and the payment is still credited once it is
        // confirmed.
        app.server.payments.setCardAuthentication(true)
        val pay = openPayScreen(openPlans(app))
        enterCard(pay)
        pay.findViewById<Button>(R.id.btn_pay).performClick()
        until { pay.isFinishing }
        assertEquals(10, balance())
    }

    @Test
    fun googlePayIsOfferedWhenReadyAndPays() {
        GooglePayPaymentMethodLauncher.setStandInPaying(true)
        val pay = openPayScreen(openPlans(app))
        val methods = pay.rows(R.id.payment_methods)
        // With Google Pay ready there are three methods, and index 1 is Google Pay.
        assertEquals(3, methods.size)
        methods[1].performClick()
        TestApp.idle()
        pay.findViewById<Button>(R.id.btn_pay).performClick()
        until { pay.isFinishing }
        assertEquals(10, balance())
    }

    @Test
    fun payPalPaysWhenApprovedAndACancelledCheckoutAddsNothing() {
        val pay = openPayScreen(openPlans(app))
        // Without Google Pay set ready, index 1 is PayPal.
        pay.rows(R.id.payment_methods)[1].performClick()
        TestApp.idle()
        pay.findViewById<Button>(R.id.btn_pay).performClick()
        // PayPal is not yet set to approve, so this first checkout fails and shows an error
        // dialog.
        until { errorShown() }
        assertEquals(0, balance())

        // The error dialog is closed before PayPal is set to approve and the second attempt
        // starts.
        ShadowDialog.getLatestDialog().dismiss()
        PayPalCheckout.setStandInApproving(true)
        pay.findViewById<Button>(R.id.btn_pay).performClick()
        until { pay.isFinishing }
        assertEquals(10, balance())
        // The pay screen returns the plan it paid under the "plan:result" extra.
        val paid = shadowOf(pay).resultIntent.getParcelableExtra<CreditPlan>("plan:result")!!
        assertEquals(10, paid.credits)
    }

    /** Chooses the 10-credit plan and opens the pay screen it starts. */
    private fun openPayScreen(plans: Activity): Activity {
        choosePlan(plans, 1)
        // peek leaves the started intent unconsumed, so later code can still read it, as the first
        // test does for the plans screen's result.
        val intent = shadowOf(plans).peekNextStartedActivityForResult().intent
        val pay = Robolectric.buildActivity(PayPlanActivity::class.java, intent).setup().get()
        TestApp.idle()
        return pay
    }

    private fun enterCard(pay: Activity) {
        val card = pay.rows(R.id.payment_methods)[0].findViewById<CardMultilineWidget>(R.id.card_widget)
        // The spaces in the card number are typed as shown.
        card.setCardNumber("4242 4242 4242 4242")
        card.setExpiryDate(12, 2040)
        card.setCvcCode("123")
        TestApp.idle()
        // The pay button only turns on once the card is complete, so this check proves the card
        // was accepted.
        assertTrue(pay.findViewById<Button>(R.id.btn_pay).isEnabled)
    }

    // The pay screen's progress dialog is not the answer.
    @Suppress("DEPRECATION")
    private fun errorShown() = ShadowDialog.getLatestDialog().let { it?.isShowing == true && it !is android.app.ProgressDialog }

    /**
     * The !! assumes a user is logged in, and credits is the balance stored locally.
     */
    private fun balance() = runBlocking { UserRepository(RuntimeEnvironment.getApplication()).getCurrentUser()!!.credits }
}
