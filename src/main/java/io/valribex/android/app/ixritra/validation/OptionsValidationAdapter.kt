/*
 * Shows each option as a read-only row with its name and its currently selected choice, and uses
 * the diff callback from OptionsAdapter to update the list. A tap on any row calls the same
 * no-argument listener.
 */
package io.valribex.android.app.ixritra.validation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.valribex.android.R
import io.valribex.android.app.ixritra.options.OptionViewItem
import io.valribex.android.app.ixritra.options.OptionsAdapter

class OptionsValidationAdapter(private val listener: () -> Unit) :
    ListAdapter<OptionViewItem, OptionsValidationAdapter.ViewHolder>(OptionsAdapter.DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.item_option_validation, parent, false)
            .let(::ViewHolder)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * It is an inner class so that its rows can reach the adapter's listener.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(optionViewItem: OptionViewItem) {
            itemView.run {
                findViewById<TextView>(R.id.name).text = optionViewItem.name
                // Each item must have a selected choice, or this line throws a
                // NullPointerException; if several choices are selected, the first one is shown.
                findViewById<TextView>(R.id.value).text = optionViewItem.choices.firstOrNull { it.selected }!!.name
                // The listener gets no item or position, so every row triggers the same action.
                setOnClickListener { listener() }
            }
        }
    }
}
