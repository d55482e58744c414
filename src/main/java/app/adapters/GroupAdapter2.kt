/*
 * Shows groups with their contacts in a RecyclerView list and diffs submitted lists by group id.
 * onCreateViewHolder inflates item_group and wires its three child views into an EmptyBinding,
 * failing at once when one is absent. Each bind writes the group name and a contact summary from
 * formatContacts and tints the avatar by row position. When a callback was given, bind also routes
 * clicks through FunctionClickListener kind 0, so the callback receives the plain Group.
 */
package app.adapters

import android.content.res.ColorStateList
import android.content.res.Resources
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import views.ViewLookup as ChildViews
import binding.EmptyBinding
import contacts.ContactAdapter
import io.valribex.android.R
import io.valribex.android.app.contact.model.GroupWithContacts
import io.valribex.android.app.data.model.Contact
import io.valribex.android.app.data.model.Group
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import android.view.LayoutInflater

/**
 * With a null onGroupClick, no row gets a click listener.
 */
class GroupAdapter2(
    val onGroupClick: ((Group) -> Unit)? = null
) : ListAdapter<GroupWithContacts, GroupAdapter2.GroupHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: GroupHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_group, parent, false)
        // missingId always names the view being looked up, so the error reports the first absent
        // one; for example, a layout with avatar but no group_name reports group_name.
        var missingId = R.id.avatar
        val avatar = ChildViews.findById(R.id.avatar, view) as ImageView?
        if (avatar != null) {
            missingId = R.id.group_name
            val groupName = ChildViews.findById(R.id.group_name, view) as TextView?
            if (groupName != null) {
                missingId = R.id.group_subtitle
                val groupSubtitle = ChildViews.findById(R.id.group_subtitle, view) as TextView?
                if (groupSubtitle != null) {
                    val root = view as ConstraintLayout
                    val binding = EmptyBinding(avatar, groupName, groupSubtitle, root)
                    return GroupHolder(binding)
                }
            }
        }
        val message = "Missing required view with ID: " + view.resources.getResourceName(missingId)
        // The message carries the resource name of the absent view.
        throw NullPointerException(message)
    }

    inner class GroupHolder(val binding: EmptyBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(group: GroupWithContacts) {
            val clickListener = onGroupClick
            if (clickListener != null) {
                // A new listener is created on each bind, so the click carries this row's current
                // item.
                itemView.setOnClickListener(FunctionClickListener(0, clickListener, group))
            }
            // The group name goes into subtitleText and the contact summary into titleText.
            binding.subtitleText.text = group.group.name
            val contacts = group.contacts
            val resources = itemView.resources
            val subtitle = formatContacts(contacts, resources)
            binding.titleText.text = subtitle
            val context = itemView.context
            // The tint depends on the row's position, not on the group, so a row that moves can
            // change color.
            val colorRes = ContactAdapter.colorAt(adapterPosition)
            val tint = ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
            ImageViewCompat.setImageTintList(binding.image, tint)
        }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<GroupWithContacts>() {
            override fun areContentsTheSame(oldItem: GroupWithContacts, newItem: GroupWithContacts): Boolean {
                // Both the group field and the contacts list count toward content equality.
                return oldItem.group == newItem.group && oldItem.contacts == newItem.contacts
            }

            override fun areItemsTheSame(oldItem: GroupWithContacts, newItem: GroupWithContacts): Boolean {
                // Identity is the group id alone, so a renamed group is updated in place instead
                // of being removed and re-added.
                return oldItem.group.id == newItem.group.id
            }
        }

        // Lists up to three contact names, summarizing the rest with a plural suffix
        fun formatContacts(contacts: List<Contact>, resources: Resources): String {
            // Example: five contacts give the first three names joined by ", ", then a space and
            // the and_others plural for 2.
            val size = contacts.size
            return if (size == 0) {
                resources.getString(R.string.empty_group)
            } else if (size in 1..3) {
                contacts.take(3).joinToString { it.name }
            } else {
                // This is always at least 1 here, since size is above 3.
                val others = contacts.size - 3
                contacts.take(3).joinToString { it.name } + " " +
                    resources.getQuantityString(R.plurals.and_others, others, others)
            }
        }
    }
}
