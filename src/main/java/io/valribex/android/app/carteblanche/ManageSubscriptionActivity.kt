package io.valribex.android.app.carteblanche

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.api.CheckoutSource
import app.club.BackStackTitleListener
import io.valribex.android.R
import io.valribex.android.app.ui.activities.common.BaseActivity

private const val SUBSCRIPTION_ID_ARG = "SUBSCRIPTION_ID_ARG"
private const val SUBSCRIPTION_PLAN_KIND_ARG = "SUBSCRIPTION_PLAN_KIND_ARG"
private const val FAMILY_SPACE_NAME = "FAMILY_SPACE_NAME"
private const val UPDATE_PAYMENT_METHOD_ARG = "update:payment:method:arg"

/**
 * Manages one subscription: the current Club or family space subscription (with its FAQ and
 * quit sheet), or the update of the payment card. The extras choose the first screen.
 */
class ManageSubscriptionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_subscription)
        supportFragmentManager.addOnBackStackChangedListener(BackStackTitleListener(this))

        val navController =
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_manage_subscription) as NavHostFragment).navController
        val graph = navController.navInflater.inflate(R.navigation.manage_subscription_graph)
        graph.startDestination = when {
            intent.getBooleanExtra(UPDATE_PAYMENT_METHOD_ARG, false) -> R.id.update_payment_method_fragment
            intent.getSerializableExtra(SUBSCRIPTION_PLAN_KIND_ARG) == CheckoutSource.FAMILY_SPACE ->
                R.id.family_space_subscription_fragment
            else -> R.id.club_subscription_fragment
        }
        // A null id goes on as no arguments at all, which the subscription screens read as -2
        // (the Club plan found by its code); a bundle without the id would read as 0.
        val subscriptionId = intent.getSerializableExtra(SUBSCRIPTION_ID_ARG) as Int?
        val startArgs = subscriptionId?.let {
            bundleOf(SUBSCRIPTION_ID_ARG to it, FAMILY_SPACE_NAME to intent.getStringExtra(FAMILY_SPACE_NAME))
        }
        navController.setGraph(graph, startArgs)
    }
}
