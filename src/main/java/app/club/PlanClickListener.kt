/*
 * Forwards a click on a plan row to the adapter's onPlanSelected callback, passing the bound
 * plan's id.
 */
package app.club

import android.view.View
import io.valribex.android.app.subscription.model.SubscriptionPlanUiModel

internal class PlanClickListener(
    private val adapter: SubscriptionPlanAdapter,
    private val item: SubscriptionPlanUiModel,
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onPlanSelected(item.id)
    }
}
