/*
 * Displays credit plans that can be bought as Material cards in a RecyclerView. Each bind fills
 * the title, price, credit count, per-credit price, an optional struck-through original price, a
 * catchphrase and a background image from a CreditPlanViewItem. It also sets the card's elevation
 * and stroke colour from the item's selected flag and type. A tap on a card passes its item to the
 * lambda given to the adapter. Rows are matched by plan id and rebound when the items are not
 * equal.
 */
package io.valribex.android.app.payment

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.google.android.material.card.MaterialCardView

import binding.PlanCardBinding
import app.geometry.PriceFormatter

import io.valribex.android.R
import io.valribex.android.app.payment.model.CreditPlanViewItem

import java.math.RoundingMode

/**
 * listener is called with the CreditPlanViewItem of the tapped card.
 */
class PlanAdapter(val listener: (CreditPlanViewItem) -> Unit) :
    ListAdapter<CreditPlanViewItem, ViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CreditPlanViewItem>() {
            override fun areItemsTheSame(oldItem: CreditPlanViewItem, newItem: CreditPlanViewItem): Boolean {
                return oldItem.plan.id == newItem.plan.id
            }

            override fun areContentsTheSame(oldItem: CreditPlanViewItem, newItem: CreditPlanViewItem): Boolean {
                // Uses CreditPlanViewItem's equals, so the row rebinds whenever equals reports a
                // difference, for example a change in selection.
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // item_plan is inflated and then bound; its root must be a MaterialCardView because bind
        // casts itemView to one.
        val binding = PlanCardBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_plan, parent, false)
        )
        return PlanViewHolder(binding, listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemViewHolder = holder as PlanViewHolder
        val plan = getItem(position)
        itemViewHolder.bind(plan)
    }

    class PlanViewHolder(
        val binding: PlanCardBinding,
        val onPlanClick: ((CreditPlanViewItem) -> Unit)?
    ) : ViewHolder(binding.root) {

        fun bind(planViewItem: CreditPlanViewItem) {
            val plan = planViewItem.plan

            with(itemView) {
                // plan.credits is passed twice: once to pick the plural form and once as the
                // format argument.
                binding.titleText.text = resources
                    .getQuantityString(
                        R.plurals.pack_x_credits,
                        plan.credits,
                        plan.credits,
                    )
                binding.priceText.text = PriceFormatter.formatPrice(plan.price, plan.currency)
                binding.creditsText.text = "${plan.credits}"
                // The per-credit subtitle only makes sense for packs of more than one credit; it
                // is hidden otherwise.
                binding.subtitleText.isVisible = plan.credits > 1
                if (plan.credits > 1) {
                    // Unit price at scale 3 with HALF_DOWN, e.g. 10.00 over 3 credits gives 3.333
                    // before PriceFormatter formats it with the plan's currency.
                    binding.subtitleText.text = resources
                        .getString(
                            R.string.peacock_buy_pack_unitprice,
                            PriceFormatter.formatPrice(plan.price.divide(plan.credits.toBigDecimal(), 3, RoundingMode.HALF_DOWN), plan.currency),
                        )
                }

                // Visibility is set on every bind so a recycled card does not keep the previous
                // plan's original price. The strike-through flag is ORed in and stays set once
                // added.
                binding.originalPriceText.isVisible = plan.originalPrice != null
                plan.originalPrice?.let {
                    binding.originalPriceText.text = PriceFormatter.formatPrice(it, plan.currency)
                    binding.originalPriceText.paintFlags =
                        binding.originalPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }

                // A selected card is raised to elevation 8. The stroke is yellow for MOST_POPULAR
                // whether or not it is selected; otherwise it is blue when selected and gray when
                // not.
                ViewCompat.setElevation(this, if (planViewItem.selected) 8f else 0f)
                (this as MaterialCardView).strokeColor =
                    ContextCompat.getColor(context, if (planViewItem.type == CreditPlanViewItem.Type.MOST_POPULAR) R.color.yellow else if (planViewItem.selected) R.color.blueAccent else R.color.lightGray)

                // Other types get empty text, so a recycled card does not keep an old catchphrase.
                binding.catchphraseText.text = when (planViewItem.type) {
                    CreditPlanViewItem.Type.MOST_POPULAR -> context.getString(R.string.most_popular)
                    CreditPlanViewItem.Type.RIGHT_PRICE -> context.getString(R.string.right_price)
                    else -> ""
                }

                // background is a drawable resource id set directly on the image view.
                binding.imageView.setImageResource(planViewItem.background)
            }
            // The click listener goes on rootLayout rather than itemView, and no listener is set
            // when onPlanClick is null.
            onPlanClick?.let { onClick ->
                binding.rootLayout.setOnClickListener { onClick(planViewItem) }
            }
        }

        companion object {
            const val VIEW_TYPE = 0
        }
    }
}
