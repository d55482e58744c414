/*
 * Shows groups with their contacts as checkable rows for choosing recipients. Tapping a row
 * reports the group as selected through GroupListener, while tapping either image reports an edit
 * request for that group. The checked state comes from selectedIds, which is read only when a row
 * binds, so a change to it shows only after the rows rebind.
 */
package app.ui.recipients

import app.adapters.GroupAdapter2
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import binding.CheckableItemBinding
import contacts.ContactAdapter
import io.valribex.android.app.contact.model.GroupWithContacts
import io.valribex.android.app.data.model.Group

/**
 * Rows are diffed with GroupAdapter2.DIFF_CALLBACK and keyed by group id.
 */
class GroupRecipientAdapter(
    private val listener: GroupListener
) : ListAdapter<GroupWithContacts, GroupRecipientAdapter.GroupViewHolder>(GroupAdapter2.DIFF_CALLBACK) {

    interface GroupListener {
        fun onGroupSelected(group: Group)
        fun onGroupEditClick(group: Group)
    }

    /**
     * Ids of the groups whose rows are checked; assigning a new list does not notify the adapter
     * by itself.
     */
    var selectedIds: List<Int> = listOf()

    inner class GroupViewHolder(
        val binding: CheckableItemBinding
    ) : RecyclerView.ViewHolder(binding.root) 

    init {
        // Stable ids let RecyclerView keep holders matched to groups across list updates;
        // getItemId supplies the group id for this.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val binding = CheckableItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroupViewHolder(binding)
    }

    /**
     * The group id is the stable id, so group ids need to be unique within the submitted list.
     */
    override fun getItemId(position: Int): Long = getItem(position).group.id.toLong()

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        with(getItem(position)) {
            holder.itemView.setOnClickListener {
                listener.onGroupSelected(group)
            }

            // One listener is shared by both images, so either icon opens editing for this group.
            val editClickListener = View.OnClickListener {
                listener.onGroupEditClick(group)
            }
            holder.binding.apply {
                leadingImage.setOnClickListener(editClickListener)
                trailingImage.setOnClickListener(editClickListener)
            }
            // The checkbox only mirrors selectedIds and gets no listener here, so the row click is
            // what reports a selection.
            holder.binding.checkBox.isChecked = selectedIds.contains(group.id)
            holder.binding.titleView.text = group.name
            holder.binding.subtitleView.text = GroupAdapter2.formatContacts(
                contacts, holder.binding.root.resources
            )

            // Avatar tint colour depends on the row position
            ImageViewCompat.setImageTintList(
                holder.binding.leadingImage,
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        ContactAdapter.colorAt(position)
                    )
                )
            )
        }
    }
}
