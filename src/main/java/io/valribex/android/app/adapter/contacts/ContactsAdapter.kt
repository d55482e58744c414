/*
 * Renders contacts as rows with a name, an address and a tinted avatar, with an optional tap
 * callback. Its companion holds the avatar colour cycle and the diff callback that the recipient
 * pickers also use. Rows get stable ids taken from contact ids, and each bind tints the avatar by
 * the row's position.
 */
package io.valribex.android.app.adapter.contacts

import android.content.res.ColorStateList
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
import io.valribex.android.app.data.model.Addressable

class ContactsAdapter(
    private val listener: ((Addressable) -> Unit)? = null
) : ListAdapter<Addressable, ContactsAdapter.ContactViewHolder>(DIFF_CALLBACK) {

    init {
        setHasStableIds(true)
    }

    /**
     * Uses the item's id directly, with no fallback value.
     */
    override fun getItemId(index: Int): Long = getItem(index).id.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_contact, parent, false)
        return ContactViewHolder(view)
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val contact = getItem(position)
        holder.bind(contact)
    }

    inner class ContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Returns the result of let, which is null when no listener was given. In that case the
         * row gets no click listener.
         */
        fun bind(contact: Addressable): Unit? {
            itemView.findViewById<TextView>(R.id.contact_name).text = contact.name
            itemView.findViewById<TextView>(R.id.contact_address).text = contact.address.value
            ImageViewCompat.setImageTintList(
                itemView.findViewById<ImageView>(R.id.avatar),
                ColorStateList.valueOf(ContextCompat.getColor(itemView.context, getAvatarColor(adapterPosition)))
            )

            return listener?.let { l ->
                itemView.setOnClickListener {
                    l(contact)
                }
            }
        }
    }

    companion object {
        /**
         * Colour resource ids that the avatar tint cycles through, in this order.
         */
        @JvmStatic
        val AVATAR_COLORS = intArrayOf(R.color.blue, R.color.yellow, R.color.red, R.color.green)

        @JvmStatic
        fun getAvatarColor(position: Int): Int {
            return AVATAR_COLORS[position % AVATAR_COLORS.count()]
        }

        /**
         * Two rows count as the same item when their ids match. Their contents count as equal when
         * cardBackValue matches, so only a change in that value rebinds an existing row.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<Addressable> = object : DiffUtil.ItemCallback<Addressable>() {
            override fun areItemsTheSame(oldItem: Addressable, newItem: Addressable): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Addressable, newItem: Addressable): Boolean {
                return oldItem.cardBackValue == newItem.cardBackValue
            }
        }
    }
}
