/*
 * Dispatches a click by kind: 0 calls a Group callback with the group unwrapped from a
 * GroupWithContacts, as GroupAdapter2 rows do, and any other value hands a CreditPlanViewItem to
 * GiftPlanAdapter.onPlanClick.
 */
package app.adapters

import android.view.View
import app.payment.giftplans.GiftPlanAdapter
import io.valribex.android.app.contact.model.GroupWithContacts
import io.valribex.android.app.data.model.Group
import io.valribex.android.app.payment.model.CreditPlanViewItem

class FunctionClickListener(
    private val kind: Int,
    private val owner: Any,
    private val argument: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // The cast checks only that owner is a one-argument function; its parameter type
                // is erased, so a mismatch fails at the call instead.
                @Suppress("UNCHECKED_CAST")
                val function = owner as (Group) -> Unit
                val contacts = argument as GroupWithContacts
                function(contacts.group)
                return
            }
            else -> {
                val adapter = owner as GiftPlanAdapter
                val item = argument as CreditPlanViewItem
                adapter.onPlanClick(item)
                return
            }
        }
    }
}
