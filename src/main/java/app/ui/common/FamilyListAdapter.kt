/*
 * Lays out a header followed by one row per family, reading families, headerText, size, listener
 * and subtitleText by casting itself to CardFamilyAdapter, so any subclass that is not a
 * CardFamilyAdapter fails with ClassCastException. Position 0 is the header and position n shows
 * families[n - 1]. Each row's views are found by id and gathered into a ListGroupBinding when the
 * holder is created; binding then fills the row and gives it a nested CategoryAdapter.
 */
package app.ui.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.CardFamilyAdapter
import app.adapters.AdapterClickListener
import app.adapters.CategoryAdapter
import androidx.viewbinding.ViewBindings
import binding.ListGroupBinding
import io.valribex.android.R

abstract class FamilyListAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // One extra item for the header at position 0
    final override fun getItemCount(): Int = (this as CardFamilyAdapter).families.size + 1

    /**
     * View type 0 marks the header and 1 marks a family row; onCreateViewHolder branches on these
     * same values.
     */
    final override fun getItemViewType(position: Int): Int = if (position == 0) 0 else 1

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val adapter = this as CardFamilyAdapter
            val header = LayoutInflater.from(parent.context).inflate(R.layout.header_families, parent, false) as TextView
            header.text = adapter.headerText
            HeaderViewHolder(header)
        } else {
            val adapter = this as CardFamilyAdapter
            val container = parent
            val view = LayoutInflater.from(container.context).inflate(R.layout.item_family, container, false)
            // missingId always holds the id currently being looked up and moves forward after each
            // successful lookup, so the exception below names the first view that was not found.
            var missingId = R.id.categories_list
            val list = ViewBindings.findChildViewById<RecyclerView>(view, R.id.categories_list)
            if (list != null) {
                missingId = R.id.family_title
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.family_title)
                if (title != null) {
                    missingId = R.id.infos
                    val infos = ViewBindings.findChildViewById<Group>(view, R.id.infos)
                    if (infos != null) {
                        missingId = R.id.price
                        val price = ViewBindings.findChildViewById<TextView>(view, R.id.price)
                        if (price != null) {
                            val binding = ListGroupBinding(
                                view as ConstraintLayout,
                                list,
                                title,
                                infos,
                                price
                            )
                            return adapter.CardFamilyHolder(binding)
                        }
                    }
                }
            }
            // Reached only when one of the four lookups returned null; getResourceName gives the
            // id's full resource name for the message.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header needs no binding because its text is set when it is created.
        if (position != 0) {
            val adapter = this as CardFamilyAdapter
            val familyHolder = holder as CardFamilyAdapter.CardFamilyHolder
            // The header shifts every family down by one, so position 3 shows families[2].
            val family = adapter.families[position - 1]
            val itemView = familyHolder.itemView
            val binding = familyHolder.binding
            // A fresh CategoryAdapter and layout manager are set on every bind, so a recycled row
            // never keeps the previous family's list.
            binding.list.adapter = CategoryAdapter(family.categories, family.highlighted, adapter.size, adapter.listener, adapter.subtitleText)
            binding.list.layoutManager =
                LinearLayoutManager(itemView.context, if (family.highlighted) LinearLayoutManager.VERTICAL else LinearLayoutManager.HORIZONTAL, false)
            binding.emptyGroup.visibility = if (family.highlighted) View.GONE else View.VISIBLE
            binding.titleText.text = family.name
            binding.emptyText.text = adapter.subtitleText
            binding.emptyText.setOnClickListener(AdapterClickListener(adapter, 0))
        }
    }

    class HeaderViewHolder(view: TextView) : RecyclerView.ViewHolder(view)
}
