/*
 * Shows a list of theme categories. Each row has a title and a nested list of themes. Every row
 * gets its own GazetteThemesAdapter when the holder is created, and all of them share the single
 * listener. Binding only sets the title and submits the category's themes to the nested adapter.
 * Rows are matched by id and redrawn only when the category is no longer equal.
 */
package io.valribex.android.app.ixritra.gazette

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.valribex.android.R
import io.valribex.android.app.onepunch.models.GazetteTheme
import io.valribex.android.app.ixritra.GazetteCategory

class GazetteCategoriesAdapter(
    private val listener: (theme: GazetteTheme) -> Unit
) : ListAdapter<GazetteCategory, GazetteCategoriesAdapter.ViewHolder>(DIFF_UTIL) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_gazette_family, parent, false)
        // The nested adapter is made here and not in bind, so a recycled row keeps it and bind
        // only swaps the list. The cast in bind depends on this.
        view.findViewById<RecyclerView>(R.id.themes).adapter = GazetteThemesAdapter(listener)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        private val DIFF_UTIL = object : DiffUtil.ItemCallback<GazetteCategory>() {

            override fun areItemsTheSame(
                oldItem: GazetteCategory,
                newItem: GazetteCategory
            ): Boolean {
                // A category that keeps its id but changes its fields is updated in place instead
                // of being removed and reinserted.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: GazetteCategory,
                newItem: GazetteCategory
            ): Boolean {
                // Relies on GazetteCategory equality. Equal items skip rebinding entirely.
                return oldItem == newItem
            }

        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(category: GazetteCategory) {
            itemView.findViewById<TextView>(R.id.title).setText(category.name)
            (itemView.findViewById<RecyclerView>(R.id.themes).adapter as GazetteThemesAdapter).submitList(category.themes)
        }
    }
}
