/*
 * Shows subscription plans in a RecyclerView list, with DiffUtil matching rows by plan id and
 * rebinding them when the model differs. Rows are created by inflating the item layout and
 * building the binding by hand from six child views. Binding fills texts, the struck-through
 * original price, the tinted background and the text colors from the model. It also attaches a
 * PlanClickListener that reports the plan id back through onPlanSelected.
 */
package app.club

import android.content.res.ColorStateList
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import binding.ItemSubscriptionPlanBinding
import io.valribex.android.R
import io.valribex.android.app.subscription.model.SubscriptionPlanUiModel
import app.geometry.setTextOrHide

class SubscriptionPlanAdapter(
    val onPlanSelected: (Int) -> Unit
) : ListAdapter<SubscriptionPlanUiModel, SubscriptionPlanAdapter.PlanViewHolder>(DIFF_CALLBACK) {

    inner class PlanViewHolder(val binding: ItemSubscriptionPlanBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_subscription_plan, parent, false)
        // Holds the id being looked up, so a missing child view can be reported by name
        var missingId = R.id.background_image
        /**
         * Each lookup leaves the run block early on a missing view, with missingId already set to
         * that view, so the throw below names the exact child that failed.
         */
        run {
            val backgroundImage = view.findViewById<ImageView>(R.id.background_image) ?: return@run
            missingId = R.id.months
            val months = view.findViewById<TextView>(R.id.months) ?: return@run
            missingId = R.id.original_price
            val originalPrice = view.findViewById<TextView>(R.id.original_price) ?: return@run
            missingId = R.id.price
            val price = view.findViewById<TextView>(R.id.price) ?: return@run
            missingId = R.id.price_per_year
            val pricePerYear = view.findViewById<TextView>(R.id.price_per_year) ?: return@run
            missingId = R.id.title
            val title = view.findViewById<TextView>(R.id.title) ?: return@run
            // The layout root must be a ConstraintLayout, or this cast throws.
            val binding = ItemSubscriptionPlanBinding(
                view as ConstraintLayout,
                backgroundImage,
                months,
                originalPrice,
                price,
                pricePerYear,
                title
            )
            // Returns from onCreateViewHolder itself, so the throw is reached only when a lookup
            // fails.
            return PlanViewHolder(binding)
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.apply {
            title.text = item.title
            price.text = item.price
            originalPrice.setTextOrHide(item.originalPrice)
            // OR-ing the flag means repeated binds of a recycled row leave it set once rather than
            // toggling it.
            originalPrice.paintFlags = originalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            pricePerYear.text = item.pricePerYear
        }
        // A fresh listener per bind captures the current item, so a recycled row reports the id of
        // the plan now shown, not the previous one.
        holder.itemView.setOnClickListener(PlanClickListener(this, item))
        holder.binding.backgroundImage.run {
            setImageResource(item.backgroundImage)
            imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(holder.itemView.context, item.imageColor)
            )
        }
        // All five text views take the same color resource from the model, resolved against the
        // row's context.
        listOf(
            holder.binding.title,
            holder.binding.price,
            holder.binding.months,
            holder.binding.pricePerYear,
            holder.binding.originalPrice
        ).forEach { it.setTextColor(ContextCompat.getColor(holder.itemView.context, item.textColor)) }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SubscriptionPlanUiModel>() {
            // Rows count as the same plan when ids match, and they are rebound only when equals
            // reports a difference.
            override fun areItemsTheSame(oldItem: SubscriptionPlanUiModel, newItem: SubscriptionPlanUiModel) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: SubscriptionPlanUiModel, newItem: SubscriptionPlanUiModel) = oldItem == newItem
        }

        val BLOB_ICONS: Array<Int> = arrayOf(
            R.drawable.ic_blob_1,
            R.drawable.ic_blob_2,
        )
    }
}
