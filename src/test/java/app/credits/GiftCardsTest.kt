/*
 * Follows the gift-card deep link through to a paid gift plan. Home passes the link on to
 * GiftCardsActivity, and the user logs in once that screen exists. The test then picks the second
 * of three gift plans, validates once to reach the email step and a second time after entering the
 * email. The screen then starts PayPlanActivity for a result, and the test builds that screen and
 * pays by card. Finally, the test checks that the server recorded exactly one gift card for that
 * email.
 */
package app.credits

import android.content.Intent
import android.net.Uri
import android.widget.Button
import app.TestApp
import com.google.android.material.textfield.TextInputLayout
import com.stripe.android.Stripe
import com.stripe.android.view.CardMultilineWidget
import io.valribex.android.R
import io.valribex.android.app.payment.PayPlanActivity
import io.valribex.android.app.payment.giftcards.GiftCardsActivity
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
class GiftCardsTest {
    @get:Rule
    val app = TestApp()

    @After
    fun standInsDecline() = resetPaymentStandIns()

    @Test
    fun theGiftCardLinkSellsAGiftPlanToTheConfirmedEmail() {
        // setClass aims the view intent straight at Home instead of letting intent resolution pick
        // the target.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("valribex://gift-card"))
            .setClass(RuntimeEnvironment.getApplication(), HomeActivity::class.java)
        val home = Robolectric.buildActivity(HomeActivity::class.java, link).setup().get()
        // The gift screen is taken from Home before logIn, so it has to load its plans once the
        // session exists.
        val gifts = home.follow(GiftCardsActivity::class.java)
        app.logIn()
        // The list has to hold all three gift plans before any row is clicked.
        until { gifts.rows(R.id.gift_plans_list).size == 3 }

        // The click goes to the row's container view, which selects the second plan.
        gifts.rows(R.id.gift_plans_list)[1].findViewById<android.view.View>(R.id.container).performClick()
        // The first validate moves on to the email step; the second, after the email is set,
        // starts payment.
        gifts.findViewById<Button>(R.id.validate).performClick()
        TestApp.idle()
        gifts.findViewById<TextInputLayout>(R.id.email).editText!!.setText("grace@example.org")
        gifts.findViewById<Button>(R.id.validate).performClick()
        TestApp.idle()

        // Without this call the card payment would be declined; it is reset after the test.
        Stripe.setStandInPaying(true)
        // This consumes the intent the gift screen started for a result, and the test builds the
        // pay screen from it.
        val intent = shadowOf(gifts).nextStartedActivityForResult.intent
        val pay = Robolectric.buildActivity(PayPlanActivity::class.java, intent).setup().get()
        TestApp.idle()
        val card = pay.rows(R.id.payment_methods)[0].findViewById<CardMultilineWidget>(R.id.card_widget)
        card.setCardNumber("4242424242424242")
        // The expiry date must lie in the future for the card widget to accept it.
        card.setExpiryDate(1, 2039)
        card.setCvcCode("321")
        TestApp.idle()
        pay.findViewById<Button>(R.id.btn_pay).performClick()
        // The pay screen finishes only once payment has succeeded.
        until { pay.isFinishing }

        // The list must hold exactly this one gift card, for the confirmed email with 10 as its
        // amount.
        assertEquals(listOf(backend.Payments.GiftCard("grace@example.org", 10)), app.server.payments.giftCards())
    }
}
