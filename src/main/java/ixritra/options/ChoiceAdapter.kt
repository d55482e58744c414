/*
 * Lists one option's choices as radio buttons, diffed by ListAdapter, and reports each tap to the
 * onChoiceClick callback. The checked state comes from each item's selected flag.
 */
package ixritra.options

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import binding.RadioButtonBinding
import io.valribex.android.app.ixritra.options.model.ChoiceViewItem

class ChoiceAdapter(
    private val onChoiceClick: (choice: ChoiceViewItem) -> Unit
) : ListAdapter<ChoiceViewItem, ChoiceAdapter.ChoiceViewHolder>(diffCallback) {
    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        val choiceItem = getItem(position)
        val button = holder.binding.radioButton
        // A non-null price is appended after a plus sign: name Large with price 2 credits shows
        // Large (+2 credits), while a null price shows the name alone.
        button.text = if (choiceItem.price != null) {
            "${choiceItem.name} (+${choiceItem.price})"
        } else {
            choiceItem.name
        }
        button.isChecked = choiceItem.selected
        // The listener is reset on every bind, so a recycled button reports the item it now shows.
        button.setOnClickListener {
            onChoiceClick(choiceItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChoiceViewHolder(
        RadioButtonBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    class ChoiceViewHolder(val binding: RadioButtonBinding) : RecyclerView.ViewHolder(binding.rootLayout)

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ChoiceViewItem>() {
            // Same code means same row, so a changed name or price is redrawn in place rather than
            // treated as a new row.
            override fun areItemsTheSame(
                oldItem: ChoiceViewItem,
                newItem: ChoiceViewItem
            ): Boolean = oldItem.code == newItem.code

            override fun areContentsTheSame(
                oldItem: ChoiceViewItem,
                newItem: ChoiceViewItem
            ): Boolean = oldItem == newItem
        }
    }
}
