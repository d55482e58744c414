/*
 * Shows a list of ChoiceViewItem as radio buttons in a RecyclerView and passes clicks to the
 * constructor's listener. Each row's text and checked state come wholly from the bound item, so
 * the adapter holds no selection of its own. A caller changes what is shown by submitting a new
 * list, which the diff callback matches by code.
 */
package io.valribex.android.app.ixritra.options

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.valribex.android.R

class ChoicesAdapter(
    private val listener: (ChoiceViewItem) -> Unit
) : ListAdapter<ChoiceViewItem, ChoicesAdapter.ViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(
            R.layout.item_choice, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(choice: ChoiceViewItem) {
            var name = choice.name
            if (choice.credits > 0) {
                // For example, credits 3 gives the name, then " (+", then the x_credits plural
                // chosen and formatted with 3, then ")". Zero or negative credits leave the name
                // bare.
                name += " (+${itemView.context.resources.getQuantityString(R.plurals.x_credits, choice.credits, choice.credits)})"
            }

            // Text, checked state and click handler are all set here because recycled views keep
            // the values of an earlier item.
            itemView.findViewById<RadioButton>(R.id.button).text = name
            itemView.findViewById<RadioButton>(R.id.button).isChecked = choice.selected
            // The click passes the item captured at bind time, not a fresh read of the list.
            itemView.findViewById<RadioButton>(R.id.button).setOnClickListener {
                listener(choice)
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ChoiceViewItem>() {
            // Rows are matched by code alone, so two items with one code count as the same row.
            override fun areItemsTheSame(oldItem: ChoiceViewItem, newItem: ChoiceViewItem) =
                oldItem.code == newItem.code
            // Data class equality includes selected, so changing a selection rebinds that row.
            override fun areContentsTheSame(oldItem: ChoiceViewItem, newItem: ChoiceViewItem) =
                oldItem == newItem
        }
    }
}
