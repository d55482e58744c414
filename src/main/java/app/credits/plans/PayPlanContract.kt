/*
 * Activity result contract that opens PayPlanActivity with the plan data under "extra:pay:data"
 * and reads the chosen plan back from "plan:result".
 */
package app.credits.plans

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import io.valribex.android.app.data.model.CreditPlan
import io.valribex.android.app.payment.PayPlanActivity
import io.valribex.android.app.payment.model.PayPlanData

class PayPlanContract : ActivityResultContract<PayPlanData, CreditPlan?>() {
    override fun createIntent(context: Context, input: PayPlanData): Intent =
        Intent(context, PayPlanActivity::class.java).apply {
            putExtra("extra:pay:data", input)
        }

    override fun parseResult(resultCode: Int, intent: Intent?): CreditPlan? {
        // A non-OK result, or an OK result with no intent, gives null, which callers can treat as
        // no purchase.
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            intent.getParcelableExtra("plan:result")
        } else {
            null
        }
    }
}
