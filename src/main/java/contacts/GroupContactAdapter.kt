/*
 * Lists a group's members, each with a name, a compact address, a tinted avatar and a delete
 * button that passes the row's Addressable to the RemoveMemberAction listener. It reuses
 * ContactAdapter's DIFF_CALLBACK and colour cycle, so its diffing and avatar tints match the plain
 * contact list. Stable ids come from each member's id.
 */
package contacts

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.contacts.ui.RemoveMemberAction
import binding.GroupContactItemBinding
import io.valribex.android.app.data.model.Addressable

class GroupContactAdapter(
    private val listener: RemoveMemberAction,
) : ListAdapter<Addressable, RecyclerView.ViewHolder>(ContactAdapter.Companion.DIFF_CALLBACK) {

    init { setHasStableIds(true) }

    override fun getItemId(position: Int) = getItem(position).id.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GroupContactHolder(
        GroupContactItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as GroupContactHolder).run {
            val item = getItem(position)
            binding.name.text = item.name
            binding.address.text = item.address.getCompactAddress()
            // The listener is replaced on every bind and captures the item bound at that moment,
            // so a tap reports the member last bound to this row.
            binding.delete.setOnClickListener {
                listener(item)
            }
            // The colour is picked by position: for example, the third row (position 2) gets red.
            ImageViewCompat.setImageTintList(
                binding.image,
                ColorStateList.valueOf(ContextCompat.getColor(itemView.context, ContactAdapter.colorAt(position))),
            )
        }
    }

    inner class GroupContactHolder(val binding: GroupContactItemBinding) : RecyclerView.ViewHolder(binding.root)
}
