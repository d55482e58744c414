/*
 * Displays subscription items through ListAdapter, which diffs each submitted list with the
 * callback below and updates only the changed rows. Row creation inflates a layout and checks five
 * child views by id in order, throwing with the name of the first one missing. Three of those
 * views go into the binding. Binding fills in the title and an optional description, tinted red
 * when an alert is flagged and gray otherwise. It also loads an optional icon with Glide and
 * attaches a click listener that carries the item.
 */
package app.subscriptions.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import views.ViewFinder
import binding.ErrorBinding
import com.bumptech.glide.Glide
import io.valribex.android.R
import io.valribex.android.R.id as ViewIds
import io.valribex.android.app.ui.fragments.mysubscriptions.model.MySubscriptionItemUiModel
import app.jalrelix.listeners.ItemClickListener

class MySubscriptionsAdapter :
    ListAdapter<MySubscriptionItemUiModel, MySubscriptionsAdapter.MySubscriptionViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MySubscriptionViewHolder{
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_my_subscription_item, parent, false)
        // Tracks the id of the view being looked up, for the error message
        var missingId = ViewIds.my_subscription_item_arrow
        // The arrow and separator are only checked for presence and are not kept in the binding.
        if ((ViewFinder.findChildView(ViewIds.my_subscription_item_arrow, view) as ImageView?) != null) {
            missingId = ViewIds.my_subscription_item_image
            val imageView = ViewFinder.findChildView(ViewIds.my_subscription_item_image, view) as ImageView?
            if (imageView != null) {
                missingId = ViewIds.my_subscription_item_separator
                if ((ViewFinder.findChildView(ViewIds.my_subscription_item_separator, view) as View?) != null) {
                    missingId = ViewIds.my_subscription_item_subtitle
                    val subtitleView = ViewFinder.findChildView(ViewIds.my_subscription_item_subtitle, view) as TextView?
                    if (subtitleView != null) {
                        missingId = ViewIds.my_subscription_item_title
                        val titleView = ViewFinder.findChildView(ViewIds.my_subscription_item_title, view) as TextView?
                        if (titleView != null) {
                            // The root must be a ConstraintLayout or this cast throws
                            // ClassCastException.
                            val binding = ErrorBinding(view as ConstraintLayout, imageView, subtitleView, titleView)
                            return MySubscriptionViewHolder(binding)
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: MySubscriptionViewHolder, position: Int) {
        // getItem reads from the list most recently submitted to the ListAdapter.
        val subscription = getItem(position)

        holder.binding.apply {
            // The item's title goes into subtitleText and its description into titleText, as the
            // binding's field names stand.
            subtitleText.text = subscription.title
            if (subscription.description != null) {
                // Visibility is set in both branches because a recycled row may still carry the
                // previous item's state.
                titleText.isVisible = true
                titleText.text = subscription.description
                // The color is chosen on every bind for the same recycling reason: an alerted item
                // followed by a normal one must return to gray.
                titleText.setTextColor(
                    if(subscription.isAlertVisible) {
                        holder.itemView.resources.getColor(R.color.red, null)
                    } else {
                        holder.itemView.resources.getColor(R.color.highGray, null)
                    }
                )
            } else {
                titleText.isGone = true
            }

            val imgUrl = subscription.iconRes
            if (imgUrl != null) {
                image.isVisible = true
                // Glide loads asynchronously and ties the request to the ImageView, so a new load
                // on a recycled row replaces the earlier one.
                Glide.with(root.context)
                    .load(imgUrl)
                    .into(image)
            } else {
                image.isGone = true
            }

            // A fresh listener per bind ties clicks to the item currently shown in this row.
            root.setOnClickListener(ItemClickListener(1, subscription))
        }
    }

    class MySubscriptionViewHolder(
        val binding: ErrorBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val VIEW_TYPE_ITEM = 0
        }
    }

    companion object {

        /**
         * A single callback is shared by every adapter instance. Rows are matched by id, so an
         * item keeping its id with changed fields is rebound in place rather than removed and
         * reinserted.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<MySubscriptionItemUiModel>() {

            override fun areItemsTheSame(
                oldItem: MySubscriptionItemUiModel,
                newItem: MySubscriptionItemUiModel
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: MySubscriptionItemUiModel,
                newItem: MySubscriptionItemUiModel
            ): Boolean {
                // This is called only for pairs whose ids match, and a false result makes the row
                // bind again with the new item.
                return oldItem == newItem
            }
        }
    }
}
