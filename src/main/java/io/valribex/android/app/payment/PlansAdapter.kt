/*
 * Shows credit plans as cards in a RecyclerView, one CreditPlanViewItem per row, and forwards taps
 * to the listener passed to the constructor. ListAdapter diffs each submitted list with
 * DIFF_CALLBACK: a row is kept when its plan id is unchanged and rebound when any field of the
 * item differs. Each bind fills the title, prices, per-credit price, struck-through original
 * price, selection styling, catchphrase and cover from the item.
 */
package io.valribex.android.app.payment

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView

import io.valribex.android.R
import io.valribex.android.app.utils.PriceFormatter

import java.math.RoundingMode

class PlansAdapter(
    private val listener: ((CreditPlanViewItem) -> Unit)
) : ListAdapter<CreditPlanViewItem, PlansAdapter.PlanViewHolder>(DIFF_CALLBACK) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PlanViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_plan, parent, false),
        listener
    )

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CreditPlanViewItem>() {
            override fun areItemsTheSame(
                oldItem: CreditPlanViewItem,
                newItem: CreditPlanViewItem
            ): Boolean {
                // Identity is the plan id only, so toggling selection updates the existing row
                // instead of replacing it.
                return oldItem.plan.id == newItem.plan.id
            }

            override fun areContentsTheSame(
                oldItem: CreditPlanViewItem,
                newItem: CreditPlanViewItem
            ): Boolean {
                // Data class equality compares plan, selected, type and background; the plan part
                // relies on CreditPlan's equals.
                return oldItem == newItem
            }
        }
    }

    class PlanViewHolder(
        view: View,
        private val listener: ((CreditPlanViewItem) -> Unit)?
    ) : RecyclerView.ViewHolder(view) {
        fun bind(planViewItem: CreditPlanViewItem) = itemView.run {
            val plan = planViewItem.plan

            // The credits count picks the plural form and is also passed as the format argument.
            findViewById<TextView>(R.id.plan_title).text = resources.getQuantityString(
                R.plurals.pack_x_credits,
                plan.credits,
                plan.credits
            )

            findViewById<TextView>(R.id.plan_price).text =
                PriceFormatter.formatPrice(plan.price, plan.currency)

            findViewById<TextView>(R.id.plan_credits).text = plan.credits.toString()

            // Visibility is set before the branch so that a recycled row hides a subtitle shown
            // for a previous item.
            findViewById<TextView>(R.id.plan_subtitle).isVisible = plan.credits > 1
            if (plan.credits > 1) {
                findViewById<TextView>(R.id.plan_subtitle).text =
                    resources.getString(
                        R.string.peacock_buy_pack_unitprice,
                        PriceFormatter.formatPrice(
                            plan.price.divide(
                                plan.credits.toBigDecimal(), 3, RoundingMode.HALF_DOWN
                            ),
                            plan.currency
                        )
                    )
            }

            findViewById<TextView>(R.id.plan_original_price).isVisible = plan.originalPrice != null
            if (plan.originalPrice != null) {
                findViewById<TextView>(R.id.plan_original_price).text =
                    PriceFormatter.formatPrice(plan.originalPrice, plan.currency)
                // The strike-through flag is OR'd into the existing paint flags so other flags are
                // kept.
                findViewById<TextView>(R.id.plan_original_price).paintFlags =
                    findViewById<TextView>(R.id.plan_original_price).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }

            ViewCompat.setElevation(
                this,
                if (planViewItem.selected) 8f else 0f
            )
            (this as MaterialCardView).strokeColor = ContextCompat.getColor(
                context,
                if (planViewItem.type == CreditPlanViewItem.Type.MOST_POPULAR) R.color.yellow
                else if (planViewItem.selected) R.color.blueAccent
                else R.color.lightGray
            )

            findViewById<TextView>(R.id.catchphrase).text = when (planViewItem.type) {
                CreditPlanViewItem.Type.MOST_POPULAR -> context.getString(R.string.most_popular)
                CreditPlanViewItem.Type.RIGHT_PRICE -> context.getString(R.string.right_price)
                else -> ""
            }

            findViewById<ImageView>(R.id.plan_cover).setImageResource(planViewItem.background)

            // The click handler sits on the inner container, not the card root, and captures the
            // item from this bind; each rebind replaces it.
            listener?.let { listener ->
                findViewById<ConstraintLayout>(R.id.container).setOnClickListener {
                    listener.invoke(planViewItem)
                }
            }
        }
    }
}
