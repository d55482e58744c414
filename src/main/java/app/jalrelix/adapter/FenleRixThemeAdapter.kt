/*
 * Shows selectable theme cards from a list submitted to the ListAdapter, which diffs it off the
 * main thread using DIFF_CALLBACK. Each row inflates item_family_space_theme and binds its views
 * by hand. It then loads the theme image with Glide and reports the theme id through
 * onThemeSelected when the card is tapped.
 */
package app.jalrelix.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.CardItemBinding2 as CardItemBinding
import com.bumptech.glide.Glide
import io.valribex.android.R
import io.valribex.android.app.jalrelix.model.FenleRixThemeData

class FenleRixThemeAdapter(
    val onThemeSelected: (Int) -> Unit
) : ListAdapter<FenleRixThemeData, FenleRixThemeAdapter.ThemeViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.titleText.text = item.title
        // Glide ties the request to the view's context. Because into() targets the same ImageView,
        // a rebind of a recycled row replaces the earlier request. centerCrop fills the view and
        // crops what overflows.
        Glide.with(holder.itemView.context)
            .load(item.imageUrl)
            .centerCrop()
            .into(holder.binding.image)
        // The listener captures this bind's item and is replaced on every rebind.
        holder.binding.card.setOnClickListener {
            onThemeSelected(item.id)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_family_space_theme, parent, false)
        // Id of the child view being looked up, reported if it is missing
        var missingId = R.id.container_card
        // missingId moves ahead of each lookup, so the exception names the first child not found.
        // The root must be a ConstraintLayout or the cast throws.
        val card = ViewBindings.findChildViewById<CardView>(view, R.id.container_card)
        if (card != null) {
            missingId = R.id.preview_image
            val image = ViewBindings.findChildViewById<ImageView>(view, R.id.preview_image)
            if (image != null) {
                missingId = R.id.title_text
                val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.title_text)
                if (titleText != null) {
                    return ThemeViewHolder(
                        CardItemBinding(view as ConstraintLayout, card, image, titleText)
                    )
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    class ThemeViewHolder(
        val binding: CardItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val TYPE = 0
        }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FenleRixThemeData>() {

            // Rows are matched by id, and a matched row is rebound only when equals reports a
            // difference.
            override fun areItemsTheSame(
                oldItem: FenleRixThemeData,
                newItem: FenleRixThemeData
            ): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: FenleRixThemeData,
                newItem: FenleRixThemeData
            ): Boolean = oldItem == newItem
        }
    }
}
