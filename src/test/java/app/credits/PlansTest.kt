/*
 * Robolectric tests of the credits plans screen, run against the backend that the TestApp rule
 * serves. Most tests reach the screen through openPlans, which launches the app, logs in and taps
 * the credits menu item; one builds PlansActivity directly with a price extra. Plans arrive
 * asynchronously, so each check follows openPlans's own wait or polls with until before reading
 * the RecyclerView rows, each flattened into a list of its TextView texts. Started screens and
 * dialogs are inspected through Robolectric's shadows.
 */
package app.credits

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import app.TestApp
import com.google.android.material.textfield.TextInputLayout
import io.valribex.android.R
import io.valribex.android.app.carteblanche.SubscriptionFlowActivity
import io.valribex.android.app.payment.PayPlanActivity
import io.valribex.android.app.payment.model.JustPriceState
import io.valribex.android.app.payment.model.PayPlanData
import io.valribex.android.app.ui.activities.plans.PlansActivity
import org.junit.Assert.assertEquals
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
class PlansTest {
    @get:Rule
    val app = TestApp()

    @Test
    fun theCreditsItemShowsTheServersPlans() {
        // rows lays the list out at 1080 by 10,000 pixels so every plan is bound as a child, and
        // texts gathers each row's TextView strings in view order.
        val rows = openPlans(app).rows(R.id.plans_container).map { it.texts() }
        assertEquals(5, rows.size)
        assertTrue(rows[0].containsAll(listOf("Pack of 5 credits", "€9.90")))
        assertTrue(rows[3].contains("Most popular"))
    }

    // The order's checkout opens the plans with the price of what is being sent.
    @Test
    fun aProductsPriceComesFirstAsTheRightPlan() {
        TestApp.launch()
        app.logIn()
        // The screen is built by hand, so the price state travels as an extra on the intent; plans
        // still load asynchronously, hence the wait before the rows are read.
        val intent = Intent(RuntimeEnvironment.getApplication(), PlansActivity::class.java)
            .putExtra("arg:ixritra:price:state", JustPriceState("ixritra", 1, 7, 12, 1))
        val plans = Robolectric.buildActivity(PlansActivity::class.java, intent).setup().get()
        until { plans.rows(R.id.plans_container).isNotEmpty() }
        val rows = plans.rows(R.id.plans_container).map { it.texts() }
        // The catalogue's photobook: 10 credits, at the credit's price
        assertTrue(rows[0].containsAll(listOf("10", "€20.00")))
        // Only plans with more credits than the product needs follow it.
        assertEquals(listOf("20", "40", "80"), rows.drop(1).map { it[0] })
    }

    @Test
    fun choosingAPlanOpensThePayScreenForIt() {
        val plans = openPlans(app)
        // choosePlan taps row 1's container and then the pay button; the pay screen is started for
        // a result, so it is read from nextStartedActivityForResult.
        choosePlan(plans, 1)
        val started = shadowOf(plans).nextStartedActivityForResult.intent
        assertEquals(PayPlanActivity::class.java.name, started.component!!.className)
        val data = started.getParcelableExtra<PayPlanData>("extra:pay:data")!!
        assertEquals(10, data.creditPlanViewItem.plan.credits)
    }

    @Test
    fun aCouponAddsItsCreditsAndAnUnknownOneIsRefused() {
        val plans = openPlans(app)
        enterCoupon(plans, "NOSUCHCODE")
        // The refusal arrives asynchronously, so the test polls until the TextInputLayout shows an
        // error; couponError is null while none is set.
        until { couponError(plans) != null }
        assertEquals(plans.getString(R.string.add_coupon_error), couponError(plans))

        enterCoupon(plans, "WELCOME3")
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        // A known coupon answers with a dialog; its message is the plural string for a quantity of
        // 3, formatted with 3.
        assertEquals(plans.resources.getQuantityString(R.plurals.coupon_discovery_added, 3, 3), message.text.toString())
    }

    // The session's coupon prices the plans that follow it.
    @Test
    fun aDiscountCouponLowersThePlansPrices() {
        val plans = openPlans(app)
        enterCoupon(plans, "SPRING20")
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        // No assertion follows: the test passes once the first row shows €7.92, which is its €9.90
        // times 0.8, and until fails with "timed out" after 60 seconds otherwise.
        until { plans.rows(R.id.plans_container).firstOrNull()?.texts()?.contains("€7.92") == true }
    }

    @Test
    fun theClubButtonOpensTheClub() {
        val plans = openPlans(app)
        plans.findViewById<Button>(R.id.find_out_more_club).performClick()
        // The club screen is started without a result, so it is read from nextStartedActivity.
        assertEquals(SubscriptionFlowActivity::class.java.name, shadowOf(plans).nextStartedActivity.component!!.className)
    }

    private fun enterCoupon(plans: Activity, code: String) {
        plans.findViewById<TextInputLayout>(R.id.promo_edit).editText!!.setText(code)
        plans.findViewById<Button>(R.id.add_coupon).performClick()
    }

    private fun couponError(plans: Activity) = plans.findViewById<TextInputLayout>(R.id.promo_edit).error?.toString()
}
