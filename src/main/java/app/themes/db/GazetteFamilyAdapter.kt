/*
 * Shows theme categories as rows, each with a name and a nested list of theme previews. Each row
 * holder builds its own GazetteThemeAdapter once and gives it the selection callback passed to
 * this adapter, so a pick in any nested list reaches the same caller. Binding a row sets the
 * category name and submits that category's themes to the nested adapter, which diffs them itself.
 * Rows are matched by id and rebound only when a category no longer equals its old value.
 */
package app.themes.db

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import views.ViewFinder
import binding.RecyclerWithTitleBinding
import io.valribex.android.R
import io.valribex.android.R.id as ViewIds
import io.valribex.android.app.onepunch.models.GazetteTheme
import io.valribex.android.app.ixritra.model.GazetteCategory

class GazetteFamilyAdapter(
    private val onThemeSelected: (GazetteTheme) -> Unit
) : ListAdapter<GazetteCategory, GazetteFamilyAdapter.CategoryViewHolder>(CATEGORY_DIFF) {

    class CategoryViewHolder(val binding: RecyclerWithTitleBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gazette_family, parent, false)
        // Tracks which child view is reported when a lookup fails
        var missingId = ViewIds.themes
        val list = ViewFinder.findChildView(ViewIds.themes, view) as RecyclerView?
        if (list != null) {
            // Switched before the title lookup so that a failure from here on names the title view
            // instead of the list.
            missingId = ViewIds.title
            val title = ViewFinder.findChildView(ViewIds.title, view) as TextView?
            if (title != null) {
                val binding = RecyclerWithTitleBinding(view as ConstraintLayout, list, title)
                // Created once per holder and kept across rebinds; onBindViewHolder relies on this
                // being a GazetteThemeAdapter when it casts.
                binding.list.adapter = GazetteThemeAdapter(onThemeSelected)
                return CategoryViewHolder(binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = getItem(position)
        holder.binding.emptyText.text = category.name
        (holder.binding.list.adapter as GazetteThemeAdapter).submitList(category.themes)
    }

    companion object {
        private val CATEGORY_DIFF = object : DiffUtil.ItemCallback<GazetteCategory>() {
            override fun areItemsTheSame(oldItem: GazetteCategory, newItem: GazetteCategory): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: GazetteCategory, newItem: GazetteCategory): Boolean =
                oldItem == newItem
        }
    }
}
