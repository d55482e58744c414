package io.valribex.android.app.carteblanche

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import app.club.ClubFragment
import io.valribex.android.app.ui.activities.common.BaseActivity

/**
 * The Club Valribex purchase flow: plan and coupon (app.club.ClubFragment), then card checkout,
 * which ClubFragment pushes over android.R.id.content with this activity's fragment manager (so
 * it is no navigation host's child), then the welcome screen, which the checkout starts as
 * WelcomeToSubscriptionActivity. The extras (an optional "arg:couponToAdd") become the plan
 * screen's arguments.
 */
class SubscriptionFlowActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the plan screen and the checkout.
        if (savedInstanceState == null) {
            val planFragment = ClubFragment()
            planFragment.arguments = intent.extras
            supportFragmentManager.commit { add(android.R.id.content, planFragment) }
        }
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, SubscriptionFlowActivity::class.java)

        fun newIntent(context: Context): Intent = createIntent(context)
    }

    object IntentLauncher {
        fun createIntent(context: Context): Intent = Companion.createIntent(context)
    }
}
