package io.valribex.android.app.payment.giftcards

import android.os.Bundle
import androidx.activity.viewModels
import app.credits.plans.PayPlanContract
import app.payment.giftplans.GiftCardResultCallback
import app.payment.giftplans.GiftCardsViewModel
import io.valribex.android.R
import io.valribex.android.app.ui.activities.common.BaseActivity

/**
 * Buys a gift card: the plan list first, then the recipient's e-mail, then the pay screen. A paid
 * gift card shows a dialog whose dismissal closes this screen.
 */
class GiftCardsActivity : BaseActivity(), GiftCardsFlowListener, giftplans.GiftCardsFlowListener {

    private val viewModel: GiftCardsViewModel by viewModels()

    // Registered as a field, because result launchers must be registered before STARTED.
    private val payLauncher = registerForActivityResult(PayPlanContract(), GiftCardResultCallback(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)

        // After recreation the fragment manager restores the fragments itself.
        if (supportFragmentManager.findFragmentByTag("fragment:gift:cards") == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, GiftCardsFragment(), "fragment:gift:cards")
                .commit()
        }
    }

    override fun onComplete() = onPlanSelected()

    // The e-mail step goes on the back stack, so back returns to the plans.
    override fun onPlanSelected() {
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, GiftCardsEmailConfirmationFragment.newInstance())
            .addToBackStack(null)
            .commit()
    }

    override fun onEmailConfirmed() {
        payLauncher.launch(viewModel.payPlanData)
    }
}
