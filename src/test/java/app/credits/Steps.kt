package app.credits

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.TestApp
import com.paypal.checkout.PayPalCheckout
import com.stripe.android.Stripe
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import io.valribex.android.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until the condition holds, while the backend answers on its own threads. */
fun until(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 60_000
    while (true) {
        TestApp.idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** Starts the activity that the given one started last, as the system would. */
fun <T : Activity> Activity.follow(type: Class<T>): T {
    val intent: Intent = shadowOf(this).nextStartedActivity
    check(intent.component?.className == type.name) { "started ${intent.component}" }
    val next = Robolectric.buildActivity(type, intent).setup().get()
    TestApp.idle()
    return next
}

/**
 * From the app's start, the credits item of the action bar opens the plans screen; with an
 * account, its session is kept first, as after signing in.
 */
fun openPlans(app: TestApp, logIn: Boolean = true): Activity {
    val home = TestApp.launch()
    if (logIn) app.logIn()
    shadowOf(home).clickMenuItem(R.id.menu_credits)
    val plans = home.follow(io.valribex.android.app.ui.activities.plans.PlansActivity::class.java)
    until { plans.findViewById<RecyclerView>(R.id.plans_container).childCount > 0 }
    return plans
}

fun Activity.rows(listId: Int): List<View> {
    val list = findViewById<RecyclerView>(listId)
    list.measure(0, 0)
    list.layout(0, 0, 1080, 10_000)
    return (0 until list.childCount).map { list.getChildAt(it) }
}

fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** Taps the plan at the given row, then the pay button. */
fun choosePlan(plans: Activity, row: Int) {
    plans.rows(R.id.plans_container)[row].findViewById<View>(R.id.container).performClick()
    TestApp.idle()
    plans.findViewById<View>(R.id.pay).performClick()
    TestApp.idle()
}

/** Puts the payment stand-ins back to declining, as they start. */
fun resetPaymentStandIns() {
    Stripe.setStandInPaying(false)
    GooglePayPaymentMethodLauncher.setStandInPaying(false)
    PayPalCheckout.setStandInApproving(false)
}
