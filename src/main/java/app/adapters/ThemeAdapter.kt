/*
 * Shows card themes as small previews in a list and diffs by theme id. Every row renders its theme
 * at the adapter's shared size with the adapter-wide photos list, turns off the preview's
 * interactions, then sizes its card to the size's width-to-height ratio. A row click goes through
 * ItemClickListener kind 0 back to onThemeClick with that row's theme.
 */
package app.adapters

import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import binding.ThemeCardBinding
import views.ViewFinder
import io.valribex.android.R
import io.valribex.android.app.creation.model.CardThemeAndLayout
import io.valribex.android.app.data.cardgeneration.model.ViewPhotoObject
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.widgets.ThemeView
import app.geometry.setViewConstraintValue

class ThemeAdapter(
    val size: Size,
    val onThemeClick: (CardThemeAndLayout) -> Unit
) : ListAdapter<CardThemeAndLayout, ThemeAdapter.ThemeHolder>(DIFF_CALLBACK) {

    /**
     * One list serves all rows; assigning a new list does not redraw rows that are already bound.
     */
    var photos: List<ViewPhotoObject?> = emptyList()

    override fun onBindViewHolder(holder: ThemeHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_small_theme, parent, false)
        // missingId starts at container_card and changes to theme_view only once the card is
        // found, so the error names whichever view is absent first.
        var missingId = R.id.container_card
        val containerCard = ViewFinder.findChildView(R.id.container_card, view) as CardView?
        if (containerCard != null) {
            val root = view as ConstraintLayout
            val themeView = ViewFinder.findChildView(R.id.theme_view, view) as ThemeView?
            if (themeView != null) {
                // The root layout fills two binding slots.
                val binding = ThemeCardBinding(root, containerCard, root, themeView)
                return ThemeHolder(binding)
            }
            missingId = R.id.theme_view
        }
        val message = "Missing required view with ID: " + view.resources.getResourceName(missingId)
        throw NullPointerException(message)
    }

    inner class ThemeHolder(val binding: ThemeCardBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(theme: CardThemeAndLayout) {
            val themeView = binding.themeView
            val adapter = this@ThemeAdapter
            themeView.bindTheme(theme, adapter.size)
            val currentPhotos = adapter.photos
            val previewView = binding.themeView
            previewView.bindPhotos(currentPhotos, false)
            // Interactions are switched off for every preview in this list.
            previewView.setInteractionsEnabled(false)
            val containerCard = binding.card
            val root = binding.root
            // Fits the card inside root using the shared size's ratio. This runs on every bind
            // because recycled rows keep their old layout.
            containerCard.setViewConstraintValue(root, adapter.size.widthOverHeight())
            // The listener is rebuilt on each bind, so a recycled row reports its new theme.
            itemView.setOnClickListener(ItemClickListener(adapter, theme, 0))
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CardThemeAndLayout>() {
            override fun areContentsTheSame(oldItem: CardThemeAndLayout, newItem: CardThemeAndLayout): Boolean {
                // Content equality relies on the equals of CardThemeAndLayout.
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: CardThemeAndLayout, newItem: CardThemeAndLayout): Boolean {
                // Identity is the theme id alone, so two entries sharing a theme id count as the
                // same item.
                return oldItem.theme.id == newItem.theme.id
            }
        }
    }
}
