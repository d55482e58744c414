/*
 * Shows card themes as preview tiles, each drawn by a ThemeView with the adapter's shared photos
 * and card size, and calls the listener with the theme when a tile is tapped. Themes arrive
 * through ListAdapter submissions and are matched by theme id. Photos are set separately through
 * setPhotos and apply to every tile. The expanded flag chooses the big or small tile layout for
 * every holder.
 */
package io.valribex.android.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.valribex.android.R
import io.valribex.android.app.creation.CardThemeAndLayout
import io.valribex.android.app.data.cardgeneration.ViewPhotoObject
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.utils.setConstraintRatio
import io.valribex.android.app.widgets.ThemeView

/**
 * A theme adapter for themes pack
 */
class ThemesAdapter(
    private val size: Size,
    private val expanded: Boolean,
    private val listener: (theme: CardThemeAndLayout) -> Unit
) : ListAdapter<CardThemeAndLayout, ThemesAdapter.ViewHolder>(DIFF_CALLBACK) {

    // Photos shown in the theme previews
    private var photos: List<ViewPhotoObject> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                if (expanded) R.layout.item_big_theme else R.layout.item_small_theme,
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Binds the photos for design preview
     */
    fun setPhotos(photos: List<ViewPhotoObject>) {
        this.photos = photos
        // The photos are shared by all rows and are not part of the diffed items, so every row is
        // rebound to redraw its preview with the new list.
        notifyDataSetChanged()
    }


    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CardThemeAndLayout>() {
            override fun areItemsTheSame(
                oldItem: CardThemeAndLayout, newItem: CardThemeAndLayout
            ): Boolean = oldItem.theme.id == newItem.theme.id

            override fun areContentsTheSame(
                oldItem: CardThemeAndLayout, newItem: CardThemeAndLayout
            ): Boolean = oldItem == newItem
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(theme: CardThemeAndLayout) = with(itemView) {
            findViewById<ThemeView>(R.id.theme_view).setPhotos(photos)
            // Interactions are turned off so the tile acts only as a preview. Picking a theme goes
            // through the row click listener set at the end of bind.
            findViewById<ThemeView>(R.id.theme_view).setInteractionsEnabled(false)
            findViewById<ThemeView>(R.id.theme_view).setTheme(theme, size)
            val cardView = findViewById<CardView>(R.id.container_card)
            val rootLayout = findViewById<ConstraintLayout>(R.id.root)
            // The card is given the aspect ratio of the adapter's Size inside the root layout, so
            // every tile in this adapter has the same shape.
            cardView.setConstraintRatio(rootLayout, size.ratio())
            setOnClickListener { listener(theme) }
        }
    }
}
