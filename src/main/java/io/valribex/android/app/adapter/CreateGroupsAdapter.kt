/*
 * Lists groups as radio-button rows and remembers one selected group id. As a ListAdapter it diffs
 * each submitted list with DIFF_UTIL. A row click only reports the group to the listener; the
 * caller marks the choice through selectGroup, which redraws every row so only the matching radio
 * button is checked.
 */
package io.valribex.android.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import io.valribex.android.R
import io.valribex.android.app.data.model.Group
import kotlinx.android.synthetic.main.item_create_group.view.*

class CreateGroupsAdapter(
    private var selectedGroupId: Int?,
    val listener: OnGroupSelectedListener
) : ListAdapter<Group, CreateGroupsAdapter.GroupViewHolder>(DIFF_UTIL) {

    companion object {
        /**
         * Rows count as the same item when their ids match, and they are redrawn when any other
         * field differs.
         */
        val DIFF_UTIL = object : DiffUtil.ItemCallback<Group>() {
            override fun areItemsTheSame(oldItem: Group, newItem: Group): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Group, newItem: Group): Boolean = oldItem == newItem
        }
    }

    interface OnGroupSelectedListener {
        fun onGroupSelected(group: Group)
    }

    init {
        setHasStableIds(true)
    }

    fun selectGroup(groupId: Int) {
        selectedGroupId = groupId
        // A full refresh is used because both the old and the new selected rows must update their
        // radio button.
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long = getItem(position).id.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_create_group, parent, false)
        return GroupViewHolder(view)
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(group: Group) = with(itemView) {
            group_name.text = group.name
            // A null selection leaves every radio button unchecked.
            radio_button.isChecked = selectedGroupId?.equals(group.id) ?: false

            setOnClickListener { listener.onGroupSelected(group) }
        }
    }
}
