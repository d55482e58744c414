/*
 * Shows families under a single text header, each as a titled row that holds its own nested list
 * of categories. It builds on HeaderRecyclerViewAdapter, supplying the item count, the header view
 * and the family holders. bind gives each row a fresh CategoriesAdapter, laid out vertically for
 * highlighted families and horizontally otherwise. submitList swaps in a new list and redraws all
 * of it.
 */
package io.valribex.android.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.valribex.android.R
import io.valribex.android.app.core.HeaderRecyclerViewAdapter
import io.valribex.android.app.data.themes.Family
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.onepunch.FamiliesFragment
import kotlinx.android.synthetic.main.item_family.view.*

class FamiliesAdapter(
    var families: List<Family>,
    private val size: Size,
    private val listener: FamiliesFragment.OnCategorySelectedListener,
    private val headerText: CharSequence,
    private val formatCredits: Int,
    private val showCredits: Boolean
) : HeaderRecyclerViewAdapter<FamiliesAdapter.FamilyViewHolder>() {

    // Counts families only.
    override val count: Int
        get() = families.size

    // The root of header_families is cast to TextView, so that layout's root must be a TextView.
    override fun getHeaderView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.header_families, parent, false).also {
            (it as TextView).text = headerText
        }

    override fun getItemViewHolder(parent: ViewGroup): FamilyViewHolder =
        FamilyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_family, parent, false))

    override fun onBindItemViewHolder(viewHolder: FamilyViewHolder, position: Int) {
        viewHolder.bind(families[position])
    }

    // Replaces the whole list with no diffing, so every row is rebound.
    fun submitList(families: List<Family>) {
        this.families = families
        notifyDataSetChanged()
    }

    inner class FamilyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(family: Family) = with(itemView) {
            // Each bind builds a new adapter and layout manager, with categories ordered by their
            // position field.
            categories_list.adapter = CategoriesAdapter(
                family.categories.sortedBy { it.position }, family.highlighted, this@FamiliesAdapter.size,
                this@FamiliesAdapter.listener, formatCredits, showCredits
            )
            categories_list.layoutManager = LinearLayoutManager(
                context,
                if (family.highlighted) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL,
                false
            )
            // The infos group is shown only for families that are not highlighted.
            val constraintsGroup = this.infos as androidx.constraintlayout.widget.Group
            constraintsGroup.visibility = if (!family.highlighted) View.VISIBLE else View.GONE
            family_title.text = family.name
            // Same credits label as in CategoriesAdapter, driven by the same formatCredits count;
            // it is not hidden again when showCredits is false.
            if (showCredits) {
                format_credits.visibility = View.VISIBLE
                format_credits.text = resources.getQuantityString(R.plurals.x_credits, formatCredits, formatCredits)
                format_credits.setOnClickListener {
                    listener.onInfoPressed()
                }
            }
        }
    }
}
