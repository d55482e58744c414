/*
 * Shows each group as a row with its name, a subtitle built from its contacts and a tinted avatar,
 * and passes taps to the optional listener. Groups arrive through ListAdapter submissions, and
 * DIFF_UTIL decides which rows move or are rebound. The subtitle text comes from the companion's
 * getGroupSubtitle, so other code can build the same string for a contact list.
 */
package io.valribex.android.app.adapter

import android.content.res.ColorStateList
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.valribex.android.R
import io.valribex.android.app.adapter.contacts.ContactsAdapter
import io.valribex.android.app.contact.GroupWithContacts
import io.valribex.android.app.data.model.Contact
import io.valribex.android.app.data.model.Group

/**
 * Adapter for groups with contacts preview
 */
class GroupsAdapter(val listener: ((Group) -> Unit)? = null) :
    ListAdapter<GroupWithContacts, GroupsAdapter.ViewHolder>(DIFF_UTIL) {

    companion object {
        /**
         * Rows are matched by group id, so a renamed group keeps its row. A content change is
         * found by comparing the whole GroupWithContacts for equality, which rebinds that row.
         */
        val DIFF_UTIL = object : DiffUtil.ItemCallback<GroupWithContacts>() {
            override fun areItemsTheSame(
                oldItem: GroupWithContacts, newItem: GroupWithContacts
            ): Boolean = oldItem.group.id == newItem.group.id

            override fun areContentsTheSame(
                oldItem: GroupWithContacts, newItem: GroupWithContacts
            ): Boolean = oldItem == newItem
        }

        /**
         * Lists up to three contact names, followed by the count of the remaining ones
         */
        fun getGroupSubtitle(contacts: List<Contact>, resources: Resources): String =
            when (val size = contacts.size) {
                // An empty group shows a fixed resource string instead of any names.
                0 -> resources.getString(R.string.empty_group)
                in 1..3 -> contacts.take(3).joinToString { it.name }
                else -> {
                    // With four or more contacts, the first three names are joined with the
                    // default ", " separator and then the count of the rest is added. For example,
                    // five contacts give the three names, a space, then the and_others plural with
                    // a count of 2.
                    val others = contacts.size - 3
                    "${contacts.take(3).joinToString { it.name }} " +
                            resources.getQuantityString(R.plurals.and_others, others, others)
                }
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_group, parent, false)
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        fun bind(group: GroupWithContacts) = with(itemView) {
            // When the adapter has no listener, no click handler is set on the row. The callback
            // receives only the Group, not its contacts.
            listener?.let { listener ->
                setOnClickListener {
                    listener(group.group)
                }
            }
            findViewById<TextView>(R.id.group_name).text = group.group.name
            findViewById<TextView>(R.id.group_subtitle).text =
                getGroupSubtitle(group.contacts, resources)

            // The avatar tint is picked from the row's adapter position through
            // ContactsAdapter.getAvatarColor, so the color follows the position rather than the
            // group.
            ImageViewCompat.setImageTintList(
                findViewById<ImageView>(R.id.avatar),
                ColorStateList.valueOf(
                    ContextCompat.getColor(context, ContactsAdapter.getAvatarColor(adapterPosition))
                )
            )
        }
    }
}
