/*
 * Lists options, with each row showing the option name above a nested RecyclerView of its choices.
 * A tap on any choice goes from ChoiceAdapter to ChoiceClickAction and then to onOptionClick, so
 * the listener receives both the option and the choice.
 */
package ixritra.options

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import binding.ListTextBinding
import io.valribex.android.app.ixritra.options.ChoiceSelectionListener
import io.valribex.android.app.ixritra.options.model.ChoiceViewItem
import io.valribex.android.app.ixritra.options.model.OptionViewItem

class OptionAdapter(listener: ChoiceSelectionListener) :
    ListAdapter<OptionViewItem, OptionAdapter.OptionViewHolder>(diffCallback) {
    /**
     * The listener is kept as a plain function, which lets ChoiceClickAction call it with the
     * option and the choice.
     */
    val onOptionClick: (OptionViewItem, ChoiceViewItem) -> Unit = listener

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.textView.text = item.name
        // A new ChoiceAdapter is built on every bind for this row's item, so a recycled row never
        // keeps the previous option's choices or callback.
        val choiceAdapter = ChoiceAdapter(ChoiceClickAction(this, item))
        choiceAdapter.submitList(item.choices)
        holder.binding.recyclerView.adapter = choiceAdapter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = OptionViewHolder(
        ListTextBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    class OptionViewHolder(val binding: ListTextBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<OptionViewItem>() {
            override fun areItemsTheSame(
                oldItem: OptionViewItem,
                newItem: OptionViewItem
            ): Boolean = oldItem.code == newItem.code

            override fun areContentsTheSame(
                oldItem: OptionViewItem,
                newItem: OptionViewItem
            ): Boolean = oldItem == newItem
        }
    }
}
