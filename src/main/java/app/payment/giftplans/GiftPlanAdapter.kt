/*
 * Shows gift credit plans in a RecyclerView, diffing items with the plan adapter's shared
 * callback. Each row shows its credit count and takes its colours from the item's selected flag. A
 * tap hands the item to onPlanClick. The adapter never changes selection itself, so rows recolour
 * only when a new list is submitted.
 */
package app.payment.giftplans

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.valribex.android.R
import io.valribex.android.app.payment.PlanAdapter
import io.valribex.android.app.payment.model.CreditPlanViewItem
import io.valribex.android.databinding.ItemGiftPlanBinding

class GiftPlanAdapter(val onPlanClick: (CreditPlanViewItem) -> Unit)
    :
    ListAdapter<CreditPlanViewItem, GiftPlanAdapter.GiftPlanHolder>(
        PlanAdapter.DIFF_CALLBACK
    ) {

    override fun onBindViewHolder(holder: GiftPlanHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        with(item) {
            val context = binding.root.context
            // Selected rows get white text on a blue card, and unselected rows get blue text on an
            // ice-blue card.
            @ColorRes val textColor =
                if (selected) io.valribex.android.R.color.white else io.valribex.android.R.color.blue
            // Turns the colour resource into an ARGB int, the form setTextColor takes.
            @ColorInt val textColor2 = ContextCompat.getColor(context, textColor)
            binding.credits.text = plan.credits.toString()
            binding.credits.setTextColor(textColor2)
            binding.desc.setTextColor(textColor2)
            binding.cardView.setCardBackgroundColor(
                ContextCompat.getColor(
                    binding.root.context,
                    if (selected) R.color.blue else R.color.iceBlue
                )
            )

            // Set again on every bind so the listener captures this row's current item and not one
            // left from a recycled position.
            binding.container.setOnClickListener { onPlanClick(this) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftPlanHolder
    {
        // Not attached to the parent here, because RecyclerView attaches rows itself.
        val binding = ItemGiftPlanBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return GiftPlanHolder(binding)
    }

    /**
     * Keeps the row binding so onBindViewHolder reaches its views directly.
     */
    inner class GiftPlanHolder(val binding: ItemGiftPlanBinding) :
        RecyclerView.ViewHolder(binding.root)
}
