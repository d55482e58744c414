/*
 * Binds OrderViewItem values into order cards for a RecyclerView. ListAdapter diffs each submitted
 * list with DIFF_CALLBACK, so only changed rows are rebound through onBindViewHolder into
 * ViewHolder.bind. bind sets the status badge, date and countdown, and recipient line, then loads
 * the cover with Glide, rebuilds option chips inside a ConstraintLayout Flow and wires the click
 * callback. Holders are recycled, so every bind has to overwrite or remove whatever the previous
 * item left in the views.
 */
package io.valribex.android.app.history

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget
import io.valribex.android.R
import io.valribex.android.app.history.model.Order
import io.valribex.android.app.utils.DateUtils
import io.valribex.android.app.utils.getQuantityStringWithZero

class OrdersAdapter(private val listener: (order: OrderViewItem) -> Unit) :
    ListAdapter<OrderViewItem, OrdersAdapter.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Rows are matched by id; because OrderViewItem is a data class, == compares every field,
         * so any changed field triggers a rebind.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<OrderViewItem>() {
            override fun areItemsTheSame(oldItem: OrderViewItem, newItem: OrderViewItem): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: OrderViewItem, newItem: OrderViewItem): Boolean =
                oldItem == newItem
        }

        /**
         * Returns a color resource id rather than a color, so callers must resolve it with a
         * Context, as updateStatus does through ContextCompat.getColor.
         */
        fun getStatusColor(orderStatus: Order.Status): Int {
            return when (orderStatus) {
                Order.Status.SCHEDULED -> R.color.yellow
                Order.Status.PREPARING -> R.color.highGray
                Order.Status.SENT -> R.color.green
                Order.Status.CANCELED -> R.color.red
            }
        }

        /**
         * Returns a string resource id; the exhaustive when makes adding a new Order.Status a
         * compile error until it is mapped here and in getStatusColor.
         */
        private fun getStatusText(orderStatus: Order.Status): Int {
            return when (orderStatus) {
                Order.Status.SCHEDULED -> R.string.card_scheduled
                Order.Status.PREPARING -> R.string.card_printing
                Order.Status.SENT -> R.string.card_sent
                Order.Status.CANCELED -> R.string.card_canceled
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_order, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The click listener is reattached on every bind so a recycled holder reports the item it
         * currently shows, not an earlier one.
         */
        fun bind(order: OrderViewItem) {
            updateStatus(order)
            loadCardCover(order)
            setUpOptions(order)
            setUpListeners(order)
        }

        private fun setUpListeners(orderViewItem: OrderViewItem) {
            itemView.setOnClickListener {
                listener(orderViewItem)
            }
        }

        private fun updateStatus(order: OrderViewItem) {
            val status = order.status
            // The result is compared with System.currentTimeMillis below, so it must be in epoch
            // milliseconds.
            val sendingDate = DateUtils.convertApiTime(order.sendingAt)

            // The badge background must be a GradientDrawable or this cast throws; setColor tints
            // it in place for each status.
            val statusView = itemView.findViewById<TextView>(R.id.card_status)
            (statusView.background as GradientDrawable).setColor(
                ContextCompat.getColor(
                    itemView.context,
                    getStatusColor(status)
                )
            )
            itemView.findViewById<TextView>(R.id.card_status).text =
                itemView.context.getString(getStatusText(status))

            itemView.findViewById<TextView>(R.id.card_ordered_at).text =
                DateUtils.getFormattedDate(itemView.context, order.createdAt)

            // The countdown shows only while the send time is still in the future, e.g. tomorrow's
            // send reads as "in 1 day"; once it has passed, the view is GONE.
            itemView.findViewById<TextView>(R.id.countdown).visibility =
                if (System.currentTimeMillis() < sendingDate) View.VISIBLE else View.GONE
            itemView.findViewById<TextView>(R.id.countdown).text =
                android.text.format.DateUtils.getRelativeTimeSpanString(
                    sendingDate,
                    System.currentTimeMillis(),
                    android.text.format.DateUtils.MINUTE_IN_MILLIS
                )

            // first() requires at least one recipient; the count passed is recipients beyond the
            // first, so three recipients give 2 and a single recipient gives 0.
            itemView.findViewById<TextView>(R.id.card_sent_to).text = Html.fromHtml(
                itemView.context.resources.getQuantityStringWithZero(
                    R.plurals.order_to_additional_recipients,
                    R.string.order_to_additional_recipients_zero,
                    order.recipients.size - 1,
                    order.type,
                    order.recipients.first(),
                    order.recipients.size - 1
                )
            )
        }

        private fun setUpOptions(order: OrderViewItem) {
            // Option chips are added straight into the item's root, so the root must be the
            // ConstraintLayout that owns options_flow.
            val constraint = itemView as ViewGroup

            val flow = constraint.findViewById<Flow>(R.id.options_flow)

            // Drop option views left over from a previously bound item
            flow.referencedIds.forEach {
                constraint.removeView(constraint.findViewById(it))
            }
            // Resetting referencedIds clears the Flow's stale ids before new chips are registered.
            flow.referencedIds = IntArray(0)
            // A null options list leaves the Flow empty.
            order.options?.forEach { option ->
                val chip =
                    LayoutInflater.from(constraint.context)
                        .inflate(R.layout.item_order_option, null) as TextView
                // Each chip needs a unique id because Flow tracks its members by id.
                chip.id = View.generateViewId()
                chip.text = option
                constraint.addView(chip)
                // The chip must already be a child of the ConstraintLayout before the Flow can
                // reference and lay it out.
                constraint.findViewById<Flow>(R.id.options_flow).addView(chip)
            }
        }

        /**
         * Glide ties the request to the ImageView, so loading into a recycled holder replaces the
         * previous cover's request; the accent color shows until the image arrives.
         */
        private fun loadCardCover(order: OrderViewItem): ViewTarget<ImageView, Drawable> {
            return Glide.with(itemView.context)
                .load(order.cover)
                .placeholder(R.color.blueAccent)
                .into(itemView.findViewById<ImageView>(R.id.preview))
        }
    }
}
