/*
 * Shows a list of OptionViewItem, each row a title above a nested RecyclerView of its choices.
 * Clicks in the inner ChoicesAdapter are wrapped so the outer listener receives both the option
 * and the clicked ChoiceViewItem. Outer rows are diffed by code and by full equality, so a changed
 * selection inside an option rebinds that whole row.
 */
package io.valribex.android.app.ixritra.options

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.valribex.android.R

class OptionsAdapter(
    private val listener: (OptionViewItem, ChoiceViewItem) -> Unit
) : ListAdapter<OptionViewItem, OptionsAdapter.ViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_option, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(option: OptionViewItem) {
            itemView.findViewById<TextView>(R.id.title).text = option.name

            // A new ChoicesAdapter is built on every bind, so each rebind discards the inner
            // adapter's earlier list. The lambda captures this option, so clicks report the row it
            // was bound for.
            itemView.findViewById<RecyclerView>(R.id.choices).adapter =
                ChoicesAdapter { choice ->
                    listener(option, choice)
                }.apply {
                    // Because the adapter is new, this list is diffed against an empty one and
                    // every choice is inserted.
                    submitList(option.choices)
                }

        }
    }

    companion object {
        /**
         * Unlike ChoicesAdapter's callback, this one is public and can be reused from other code.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<OptionViewItem> = object : DiffUtil.ItemCallback<OptionViewItem>() {
            override fun areItemsTheSame(oldItem: OptionViewItem, newItem: OptionViewItem) =
                oldItem.code == newItem.code
            override fun areContentsTheSame(oldItem: OptionViewItem, newItem: OptionViewItem) =
                oldItem == newItem
        }
    }
}
