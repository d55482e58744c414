/*
 * Renders gift credit plans in a RecyclerView, diffing updates with the shared callback from
 * PlansAdapter. Each row shows the plan's credit count and takes its colors from the selected
 * flag: a selected row gets a blue card with white text, any other row an ice-blue card with blue
 * text. The adapter keeps no selection state of its own and only draws what each submitted item
 * says, so a new list must be submitted to move the highlight. A tap on a row hands that row's
 * item to the listener given to the constructor.
 */
package io.valribex.android.app.payment.giftcards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.valribex.android.R
import io.valribex.android.app.payment.CreditPlanViewItem
import io.valribex.android.app.payment.PlansAdapter
import kotlinx.android.synthetic.main.item_gift_plan.view.*

class GiftPlansAdapter(
    private val listener: (CreditPlanViewItem) -> Unit
) : ListAdapter<CreditPlanViewItem, GiftPlansAdapter.ViewHolder>(PlansAdapter.DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_gift_plan, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(planViewItem: CreditPlanViewItem) {
            val context = itemView.context
            val labelColor = ContextCompat.getColor(
                context,
                if (planViewItem.selected) R.color.white else R.color.blue
            )
            itemView.credits.text = planViewItem.plan.credits.toString()
            itemView.credits.setTextColor(labelColor)
            itemView.desc.setTextColor(labelColor)
            itemView.card_view.setCardBackgroundColor(
                ContextCompat.getColor(
                    context,
                    if (planViewItem.selected) R.color.blue else R.color.iceBlue
                )
            )
            // The click listener is set again on every bind, so a recycled row reports the item it
            // shows now, not the one it held before.
            itemView.container.setOnClickListener {
                listener(planViewItem)
            }
        }
    }
}
