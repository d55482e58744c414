/*
 * Launches the payment screen with a PayPlanData and turns the activity result into the chosen
 * CreditPlan. It gives null when the result is not OK or carries no intent.
 */
package io.valribex.android.app.payment

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import io.valribex.android.app.data.model.CreditPlan

class PayResultContract : ActivityResultContract<PayPlanData, CreditPlan?>() {
    override fun createIntent(context: Context, input: PayPlanData): Intent {
        return PayPlanActivity.newIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): CreditPlan? {
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            // The result is also null when there is no extra under PLAN_RESULT, so the payment
            // activity must put the plan under this key.
            intent.getParcelableExtra(PLAN_RESULT)
        } else {
            null
        }
    }

    companion object {
        const val PLAN_RESULT = "plan:result"
    }
}
