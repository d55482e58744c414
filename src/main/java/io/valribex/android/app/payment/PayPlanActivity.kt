package io.valribex.android.app.payment

import android.os.Bundle
import io.valribex.android.R
import io.valribex.android.app.ui.activities.common.BaseActivity

/**
 * Hosts the pay screen. Its PaymentViewModel reads the plan to pay from the "extra:pay:data"
 * extra, and a paid plan comes back under "plan:result".
 */
class PayPlanActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)

        // After recreation the fragment manager restores the fragment itself.
        if (supportFragmentManager.findFragmentByTag("fragment:pay") == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, PayPlanFragment(), "fragment:pay")
                .commit()
        }
    }
}
