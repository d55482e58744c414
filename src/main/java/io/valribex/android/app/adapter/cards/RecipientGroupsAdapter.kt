/*
 * Shows groups as checkable rows for picking message recipients, with rows diffed by the groups
 * adapter's callback. The caller sends the group list through submitList and the chosen group ids
 * through submitSelectedGroups as two separate calls. Each bind reads the current id list to set
 * the checkbox, so the selection carries over when the list changes. A tap on a row reports the
 * group as pressed, and a tap on the avatar or edit icon reports it as edited, both through the
 * listener. The adapter never changes the selection itself.
 */
package io.valribex.android.app.adapter.cards

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.valribex.android.R
import io.valribex.android.app.adapter.GroupsAdapter
import io.valribex.android.app.adapter.contacts.ContactsAdapter
import io.valribex.android.app.contact.GroupWithContacts
import io.valribex.android.app.data.model.Group

class RecipientGroupsAdapter(
    val listener: RecipientGroupAdapterListener
) : ListAdapter<GroupWithContacts, RecipientGroupsAdapter.ViewHolder>(GroupsAdapter.DIFF_UTIL) {

    /**
     * Ids of the checked groups. The list starts empty, so no row is checked until
     * submitSelectedGroups is called.
     */
    private var selectedGroupIds: List<Int> = emptyList()

    /**
     * Replaces the whole selection and rebinds every row. The selection is kept outside the list
     * items, so submitList alone would not refresh the checkboxes.
     */
    fun submitSelectedGroups(selectedGroupIds: List<Int>) {
        this.selectedGroupIds = selectedGroupIds
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_group_recipient, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val group = getItem(position)
        holder.bind(group)
    }

    interface RecipientGroupAdapterListener {
        fun onGroupEdited(group: Group)
        fun onGroupPressed(group: Group)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(group: GroupWithContacts) {
            itemView.setOnClickListener {
                listener.onGroupPressed(group.group)
            }

            // The avatar and the edit icon share this one listener, so either of them opens the
            // editor for this row's group.
            val openEditor = View.OnClickListener { v ->
                listener.onGroupEdited(group.group)
            }
            itemView.findViewById<ImageView>(R.id.avatar).setOnClickListener(openEditor)
            itemView.findViewById<ImageView>(R.id.icon_edit).setOnClickListener(openEditor)

            // The checkbox only mirrors the ids last submitted. Pressing a row leaves it unchanged
            // until new ids arrive.
            itemView.findViewById<CheckBox>(R.id.checkbox).isChecked = selectedGroupIds.contains(group.group.id)
            itemView.findViewById<TextView>(R.id.group_name).text = group.group.name
            itemView.findViewById<TextView>(R.id.group_subtitle).text = GroupsAdapter.getGroupSubtitle(group.contacts, itemView.resources)
            // The avatar tint comes from the shared colour cycle by adapter position, so the
            // colour follows the row's place in the list rather than the group.
            ImageViewCompat.setImageTintList(
                itemView.findViewById<ImageView>(R.id.avatar),
                ColorStateList.valueOf(ContextCompat.getColor(itemView.context, ContactsAdapter.getAvatarColor(adapterPosition)))
            )
        }
    }
}
