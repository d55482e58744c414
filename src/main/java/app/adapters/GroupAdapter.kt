/*
 * Shows groups, each with a checkbox, through a ListAdapter that diffs lists of GroupViewItem by
 * group id for identity and by equality for content. Binding sets the name and checked state from
 * the item and gives the row an ActionClickListener2 built with kind 0, this adapter and the item;
 * the handler passed in is kept as onGroupSelected.
 */
package app.adapters

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.contacts.ui.GroupClickHandler
import app.contacts.ui.GroupViewItem
import android.view.LayoutInflater
import views.ViewFinder
import binding.CheckBoxBinding
import io.valribex.android.R
import io.valribex.android.app.data.model.Group

class GroupAdapter(listener: GroupClickHandler): ListAdapter<GroupViewItem, GroupAdapter.GroupViewHolder>(diffCallback) {

    /**
     * The GroupClickHandler is assigned to a (Group) -> Unit property, so it must be that function
     * type or a subtype of it.
     */
    val onGroupSelected: (Group) -> Unit = listener

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<GroupViewItem>() {
            override fun areItemsTheSame(oldItem: GroupViewItem, newItem: GroupViewItem): Boolean = oldItem.group.id == newItem.group.id

            override fun areContentsTheSame(oldItem: GroupViewItem, newItem: GroupViewItem): Boolean = oldItem == newItem
        }
    }

    /**
     * Stable ids use group ids through getItemId, the same key areItemsTheSame compares.
     */
    init {
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long = getItem(position).group.id.toLong()

    inner class GroupViewHolder(val binding: CheckBoxBinding): RecyclerView.ViewHolder(binding.rootLayout)

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val groupViewItem = getItem(position)
        holder.itemView.setOnClickListener(
            ActionClickListener2(
                0,
                this,
                groupViewItem
            )
        )
        holder.binding.textView.text = groupViewItem.group.name
        // The box shows isChecked from the item on every bind, so a recycled row never keeps a
        // previous item's state.
        holder.binding.checkBox.isChecked = groupViewItem.isChecked
    }

    // Views are bound by hand; a missing view fails with its resource name
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_create_group, parent, false)
        val checkbox = ViewFinder.findChildView(R.id.checkbox, itemView) as CheckBox?
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.checkbox))
        val groupName = ViewFinder.findChildView(R.id.group_name, itemView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.group_name))
        // The cast throws if the inflated root is not a ConstraintLayout.
        val binding = CheckBoxBinding(itemView as ConstraintLayout, checkbox, groupName)
        return GroupViewHolder(binding)
    }
}
