/*
 * Shows themes as cards, each with a preview image loaded through Glide, and calls the listener
 * with the theme whose card is tapped. Items are matched by id and rebound only when the theme is
 * no longer equal.
 */
package io.valribex.android.app.ixritra.gazette

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.valribex.android.R
import io.valribex.android.app.onepunch.models.GazetteTheme

class GazetteThemesAdapter(
    private val listener: (theme: GazetteTheme) -> Unit
) : ListAdapter<GazetteTheme, GazetteThemesAdapter.ViewHolder>(
    DIFF_UTIL
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_gazette_theme, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Declared inner so it can reach the adapter's listener.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(theme: GazetteTheme) {
            theme.cover.let {
                // Binding the request to itemView ties it to the view's lifecycle. Loading into
                // the same ImageView again replaces the earlier request when a card is recycled.
                // The accent color shows until the image arrives.
                Glide.with(itemView)
                    .load(it.previewUrl)
                    .placeholder(R.color.blueAccent)
                    .into(itemView.findViewById<ImageView?>(R.id.preview))
            }
            // The click listener is replaced on every bind, so a recycled card reports the theme
            // it shows now, not the one it showed before.
            itemView.findViewById<CardView>(R.id.container_card)
                .setOnClickListener {
                    listener(theme)
                }
        }
    }
    companion object {
        private val DIFF_UTIL = object : DiffUtil.ItemCallback<GazetteTheme>() {
            // A theme that keeps its id but changes its cover or other fields is updated in place.
            override fun areItemsTheSame(oldItem: GazetteTheme, newItem: GazetteTheme): Boolean {
                return oldItem.id == newItem.id
            }

            // Uses GazetteTheme equality. When it is true, the card is not rebound and the image
            // is not reloaded.
            override fun areContentsTheSame(oldItem: GazetteTheme, newItem: GazetteTheme): Boolean {
                return (oldItem == newItem)
            }

        }
    }
}
