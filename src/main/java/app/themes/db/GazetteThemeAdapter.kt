/*
 * Shows a category's themes as image cards and reports a tapped theme through the callback passed
 * in. Creating a holder inflates the card layout and needs both the card and the preview image to
 * exist; otherwise it fails with the missing view's resource name. Binding loads the theme's cover
 * preview with Glide, cropped to the image bounds, and attaches the click handler to the card.
 * Themes are matched by id and rebound when they no longer equal their previous value.
 */
package app.themes.db

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import views.ViewFinder
import binding.CardImageBinding2
import com.bumptech.glide.Glide
import io.valribex.android.R
import io.valribex.android.R.id as ViewIds
import io.valribex.android.app.onepunch.models.GazetteTheme

class GazetteThemeAdapter(private val onThemeSelected: (GazetteTheme) -> Unit) : ListAdapter<GazetteTheme, RecyclerView.ViewHolder>(THEME_DIFF) {
    inner class ThemeViewHolder(val binding: CardImageBinding2) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gazette_theme, parent, false)
        // Tracks which child view is reported when a lookup fails
        var missingId = ViewIds.container_card
        val card = ViewFinder.findChildView(ViewIds.container_card, view) as CardView?
        if (card != null) {
            missingId = ViewIds.preview
            val image = ViewFinder.findChildView(ViewIds.preview, view) as ImageView?
            if (image != null) {
                val binding = CardImageBinding2(view as ConstraintLayout, card, image)
                return ThemeViewHolder(binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val theme = getItem(position)
        Glide.with(holder.itemView)
            .load(theme.cover.previewUrl)
            .centerCrop()
            .into((holder as ThemeViewHolder).binding.image)

        // Set again on every bind so that a recycled card reports the theme it now shows, not the
        // one it held before.
        holder.binding.card.setOnClickListener {
            onThemeSelected(theme)
        }
    }

    companion object {
        private val THEME_DIFF = object : DiffUtil.ItemCallback<GazetteTheme>() {
            override fun areItemsTheSame(oldItem: GazetteTheme, newItem: GazetteTheme): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: GazetteTheme, newItem: GazetteTheme): Boolean = oldItem == newItem
        }
    }
}
