package io.valribex.android.app.history

import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import app.geometry.DateUtils2
import io.valribex.android.app.utils.convertApiTime as convertApiTime2
import app.geometry.getPluralOrString
import app.history.ui.DialogClickHandler
import app.history.ui.OrderClickReference
import views.ViewLookup as ChildViews
import binding.OrderItemBinding
import com.bumptech.glide.Glide
import io.valribex.android.R
import io.valribex.android.app.history.model.Order.Status
import io.valribex.android.app.history.model.OrderViewItem

/**
 * Represents adapter to display orders in a list.
 *
 * The adapter manages the recycler view that displays order item for each order in a list.
 *
 * @param onItemClick an item order click listener.
 */
class OrderAdapter(onItemClick: OrderClickReference) : ListAdapter<OrderViewItem, OrderAdapter.OrderViewHolder>(
    DIFF_CALLBACK) {

    /**
     * Kept on the adapter because each bound click handler receives the adapter and reaches the
     * callback through it.
     */
    val onItemClick: (OrderViewItem) -> Unit = onItemClick

    /**
     * Diff callback for the order adapter.
     */
    class OrderDiffCallback : DiffUtil.ItemCallback<OrderViewItem>() {

        /**
         * Rows match by id, and any difference under equals rebinds the row in place.
         */
        override fun areItemsTheSame(oldItem: OrderViewItem, newItem: OrderViewItem) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: OrderViewItem, newItem: OrderViewItem) = oldItem == newItem
    }

    /**
     * Represents a holder of a recycler view for the order adapter.
     *
     * Holds the layout for the [OrderItemBinding] for an order item.
     *
     * @param binding the generated order item binding.
     */
    inner class OrderViewHolder(val binding: OrderItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Represents object to resolve the order status color.
     */
    object StatusColorResolver {

        /**
         * Resolves the status color according to the current order status.
         *
         * Each status has its own predefined color.
         *
         * @param status the current order status.
         * @return the status color for order with the [status].
         */
        @ColorRes
        fun statusColor(status: Status) = when (status) {
            // The when covers every Status, so a new status breaks the build until it gets a color
            // here and a label below.
            Status.SCHEDULED -> R.color.yellow
            Status.PREPARING -> R.color.highGray
            Status.SENT -> R.color.green
            Status.CANCELED -> R.color.red
        }
    }

    /**
     * Binds the [holder] to the [position]th order <b>item</b> in this list.
     *
     * @param holder the holder to bind.
     * @param position the order item position.
     */
    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        getItem(position).also { item ->
            with(holder) {
                val status = item.status
                val sendingAt = convertApiTime2(item.sendingAt)
                (binding.cardStatus.background as GradientDrawable).setColor(ContextCompat.getColor(
                    itemView.context, StatusColorResolver.statusColor(status)))
                binding.cardStatus.text = itemView.context.getString(when (status) {
                    Status.SCHEDULED -> R.string.card_scheduled
                    Status.PREPARING -> R.string.card_printing
                    Status.SENT -> R.string.card_sent
                    Status.CANCELED -> R.string.card_canceled
                })
                binding.cardOrderedAt.text = DateUtils2.formatDate(itemView.context, item.createdAt)
                binding.countdown.also { countdownView ->
                    countdownView.visibility = when (System.currentTimeMillis() < sendingAt) {
                        true -> View.VISIBLE
                        else -> View.GONE
                    }
                    // Minutes are the finest unit shown, for example "in 5 minutes".
                    countdownView.text = DateUtils.getRelativeTimeSpanString(sendingAt,
                                                                             System.currentTimeMillis(),
                                                                             DateUtils.MINUTE_IN_MILLIS)
                }
                // recipients must not be empty, or first() throws. With 3 recipients the first is
                // named and the quantity is 2. The zero string covers a single recipient.
                binding.cardSentTo.text = Html.fromHtml(itemView.context.resources.getPluralOrString(R.plurals.order_to_additional_recipients,
                                                                          R.string.order_to_additional_recipients_zero,
                                                                          item.recipients.size - 1,
                                                                          item.type,
                                                                          item.recipients.first(),
                                                                          item.recipients.size - 1))
                Glide.with(itemView.context)
                    .load(item.cover)
                    .centerCrop()
                    .into(binding.preview)
                (holder.itemView as ViewGroup).run {
                    // Holders are recycled, so option views added by an earlier bind are removed
                    // before adding new ones. Otherwise they would pile up.
                    binding.optionsFlow.referencedIds.forEach {
                        removeView(findViewById<View>(it))
                    }
                    binding.optionsFlow.referencedIds = IntArray(0)
                    // Null options add no views.
                    item.options?.forEach { option ->
                        (LayoutInflater.from(context).inflate(R.layout.item_order_option,
                                                              null) as TextView).apply {
                            // Flow refers to views by id, so each inflated option needs a unique
                            // one.
                            id = View.generateViewId()
                            text = option
                            // Flow lays out only siblings in its ConstraintLayout. The view joins
                            // the parent first and then the flow.
                            addView(this)
                            binding.optionsFlow.addView(this)
                        }
                    }
                }
                // Set on every bind so the click reports the item now shown, not one bound before.
                holder.itemView.setOnClickListener(DialogClickHandler(0, this@OrderAdapter, item))
            }
        }
    }

    /**
     * Instantiates a new view holder for the [viewType] view within the [parent].
     *
     * The order item is located inside the [ConstraintLayout].
     *
     * @param parent the parent order item view.
     * @param viewType the current view type (unused).
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        // Not attached here, because RecyclerView attaches the view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_order, parent, false)
        // Tracks the first required child that could not be found
        var missingId = R.id.card_ordered_at
        // missingId is moved forward before each lookup, so on failure it names the first view not
        // found. Success returns from the function, so the throw below runs only when a lookup
        // fails.
        run {
            val cardOrderedAt = ChildViews.find(R.id.card_ordered_at, view) as TextView? ?: return@run
            missingId = R.id.card_sent_to
            val cardSentTo = ChildViews.find(R.id.card_sent_to, view) as TextView? ?: return@run
            missingId = R.id.card_status
            val cardStatus = ChildViews.find(R.id.card_status, view) as TextView? ?: return@run
            missingId = R.id.countdown
            val countdown = ChildViews.find(R.id.countdown, view) as TextView? ?: return@run
            missingId = R.id.countdown_container
            // The container and guideline are only checked for presence and are not kept in the
            // binding.
            ChildViews.find(R.id.countdown_container, view) as LinearLayout? ?: return@run
            missingId = R.id.cover_guideline
            ChildViews.find(R.id.cover_guideline, view) as Guideline? ?: return@run
            missingId = R.id.options_flow
            val optionsFlow = ChildViews.find(R.id.options_flow, view) as Flow? ?: return@run
            missingId = R.id.preview
            val preview = ChildViews.find(R.id.preview, view) as ImageView? ?: return@run
            // The root of item_order must be a ConstraintLayout.
            return OrderViewHolder(OrderItemBinding(view as ConstraintLayout,
                                                    cardOrderedAt,
                                                    cardSentTo,
                                                    cardStatus,
                                                    countdown,
                                                    optionsFlow,
                                                    preview))
        }
        // The message gives the full resource name, for example one ending in ":id/preview".
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    companion object {

        /** Represents the default order item diff callback. */
        private val DIFF_CALLBACK = OrderDiffCallback()
    }
}
