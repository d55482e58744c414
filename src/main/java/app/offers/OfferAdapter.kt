/*
 * Shows offers in a RecyclerView list, where items come from ListAdapter's submitted list and the
 * shared DiffCallback decides which rows change. onCreateViewHolder inflates each card and gathers
 * its child views into a binding, throwing if any of them is missing. onBindViewHolder fills that
 * binding from the item at the position, loads the cover image through Glide and attaches an
 * IndexedClickListener to the row container.
 */
package app.offers

import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.history.ui.IndexedClickListener
import binding.ItemOfferBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import io.valribex.android.R
import io.valribex.android.app.set.models.OfferViewItem
import views.ViewLookup

class OfferAdapter(
    val listener: (OfferViewItem) -> Unit
) : ListAdapter<OfferViewItem, OfferAdapter.ViewHolder>(DIFF_CALLBACK) {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)

        holder.binding.apply {
            // A blueAccent color fills the cover while the preview URL loads.
            Glide.with(holder.itemView.context)
                .load(item.cover.previewUrl)
                .apply(RequestOptions().placeholder(
                    ColorDrawable(ContextCompat.getColor(holder.itemView.context, R.color.blueAccent))
                ))
                .into(formatCover)

            formatName.text = item.name
            price.text = item.price
            oldPrice.apply {
                // A missing old price leaves the text null; otherwise the price is wrapped in
                // parentheses, so 12.00 shows as (12.00).
                text = item.oldPrice?.let { price ->
                    "($price)"
                }
                // The strike-through flag is ORed in on every bind, and repeating it changes
                // nothing, so a recycled row keeps the same style.
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
            formatDescription.text = item.description
            shippingInfo.text = item.tagline
        }

        // The listener is rebuilt on each bind, so it carries the item now at this position and
        // not the one the holder showed before recycling.
        holder.binding.container.setOnClickListener(IndexedClickListener(1, this@OfferAdapter, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_offer, parent, false)
        // Tracks the id reported when a required child view is missing.
        var missingId = R.id.container
        // Each lookup first sets missingId to the id it is about to search for, so when the
        // nesting falls through, the exception names the first child not found; for example, a
        // layout that has every earlier view but lacks price reports price.
        val container = ViewLookup.findChildView(R.id.container, view) as ConstraintLayout?
        if (container != null) {
            missingId = R.id.format_cover
            val formatCover = ViewLookup.findChildView(R.id.format_cover, view) as ImageView?
            if (formatCover != null) {
                missingId = R.id.format_description
                val formatDescription = ViewLookup.findChildView(R.id.format_description, view) as TextView?
                if (formatDescription != null) {
                    missingId = R.id.format_name
                    val formatName = ViewLookup.findChildView(R.id.format_name, view) as TextView?
                    if (formatName != null) {
                        missingId = R.id.old_price
                        val oldPrice = ViewLookup.findChildView(R.id.old_price, view) as TextView?
                        if (oldPrice != null) {
                            missingId = R.id.price
                            val price = ViewLookup.findChildView(R.id.price, view) as TextView?
                            if (price != null) {
                                missingId = R.id.shipping_info
                                val shippingInfo = ViewLookup.findChildView(R.id.shipping_info, view) as TextView?
                                if (shippingInfo != null) {
                                    return ViewHolder(
                                        ItemOfferBinding(
                                            view as CardView,
                                            container,
                                            formatCover,
                                            formatDescription,
                                            formatName,
                                            oldPrice,
                                            price,
                                            shippingInfo
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the recorded id into
        // a readable name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    class DiffCallback : DiffUtil.ItemCallback<OfferViewItem>() {
        /**
         * Rows count as the same offer when their codes match; such a row is rebound only when
         * areContentsTheSame finds the whole items unequal.
         */
        override fun areItemsTheSame(oldItem: OfferViewItem, newItem: OfferViewItem) = oldItem.code == newItem.code

        override fun areContentsTheSame(oldItem: OfferViewItem, newItem: OfferViewItem) = oldItem == newItem
    }

    inner class ViewHolder(val binding: ItemOfferBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * One callback instance is shared by every adapter, since it holds no state.
         */
        val DIFF_CALLBACK = DiffCallback()
    }
}
