package io.valribex.android.app.set

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import io.valribex.android.R
import io.valribex.android.app.set.models.OfferViewItem
import kotlinx.android.synthetic.main.item_format.view.*

class OffersAdapter(
    private val listener: (OfferViewItem) -> Unit
) :
    ListAdapter<OfferViewItem, OffersAdapter.ViewHolder>(DIFF_CALLBACK) {

    // Passing false for attachToRoot is required, because RecyclerView attaches the returned view
    // itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_format, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Loads the cover into format_cover with a blueAccent color placeholder until the image
         * arrives, then fills the text fields from the same item.
         */
        fun bind(offer: OfferViewItem) {
            Glide.with(itemView.context)
                .load(offer.cover.standardUrl)
                .apply(
                    RequestOptions()
                        .placeholder(
                            ColorDrawable(
                                ContextCompat.getColor(
                                    itemView.context,
                                    R.color.blueAccent
                                )
                            )
                        )
                )
                .into(itemView.format_cover)
            itemView.format_name.text = offer.name
            itemView.format_credits.text = offer.price

            // Set both ways on every bind, because a recycled holder would otherwise keep the
            // previous item's icon visibility.
            itemView.credits_icon.isVisible = offer.moreCredits

            itemView.format_description.text = offer.description
            // Each bind replaces the click listener, so a recycled row reports the offer it
            // currently shows, not an earlier one.
            itemView.container.setOnClickListener { listener(offer) }
        }
    }

    companion object {
        /**
         * submitList uses this callback to diff the old and new lists and rebind only the rows
         * that changed.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<OfferViewItem>() {
            override fun areItemsTheSame(
                oldItem: OfferViewItem,
                newItem: OfferViewItem
            ): Boolean {
                // Items with the same code count as the same row even if other fields differ, so
                // the row is updated in place rather than removed and inserted.
                return oldItem.code == newItem.code
            }

            override fun areContentsTheSame(
                oldItem: OfferViewItem,
                newItem: OfferViewItem
            ): Boolean {
                // Relies on OfferViewItem's equals to decide whether a row with the same code
                // needs rebinding.
                return oldItem == newItem
            }
        }
    }
}
