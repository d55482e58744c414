/*
 * Routes one click to one of two cases chosen by type. With 0, it saves an order from its details
 * fragment, in that view's lifecycle scope. Any other value passes a credit plan to a callback.
 * target and payload are cast per case, so a mismatched pairing throws ClassCastException on
 * click.
 */
package app.history.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import io.valribex.android.app.history.OrderDetailsFragment
import io.valribex.android.app.history.model.Order
import io.valribex.android.app.payment.model.CreditPlanViewItem

internal class OrderOrPlanClickListener(
    private val type: Int,
    private val target: Any,
    private val payload: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val fragment = target as OrderDetailsFragment
                val order = payload as Order
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    OrderSaveCoroutine(fragment, order)()
                }
            }

            else -> {
                val action = target as (CreditPlanViewItem) -> Unit
                action.invoke(payload as CreditPlanViewItem)
            }
        }
    }
}
