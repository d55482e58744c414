/*
 * Lists addressable contacts as recipient rows, in either single-selection or multi-selection
 * mode, with rows diffed by the contacts adapter's callback and given stable ids. The item list
 * arrives through submitList, while the selected and unselectable contact ids arrive through
 * submitSelectedContacts, and every bind reads both id lists. Row taps on selectable contacts, and
 * taps on the avatar or edit icon, go to the listener as contact ids. The adapter holds no
 * selection logic of its own, so a press changes no control until new ids are submitted.
 */
package io.valribex.android.app.adapter.cards

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.valribex.android.R
import io.valribex.android.app.adapter.contacts.ContactsAdapter
import io.valribex.android.app.data.model.Addressable

class RecipientsAdapter(
    private val listener: RecipientAdapterListener,
    private val singleSelection: Boolean
) : ListAdapter<Addressable, RecipientsAdapter.ContactViewHolder>(ContactsAdapter.DIFF_CALLBACK) {

    init {
        // Stable ids let RecyclerView match rows to the same contact across the full refreshes
        // done by submitSelectedContacts.
        setHasStableIds(true)
    }

    /**
     * Ids drawn as checked. The list starts empty.
     */
    private var selectedContactIds: List<Int> = emptyList()
    /**
     * Ids drawn dimmed and not tappable. The list starts empty, so every row is selectable by
     * default.
     */
    private var unselectableContactIds: List<Int> = emptyList()

    /**
     * Because the unselectable ids default to empty, a call that passes only the selection
     * re-enables every row.
     */
    fun submitSelectedContacts(selectedContactIds: List<Int>, unselectableContactIds: List<Int> = emptyList()) {
        this.selectedContactIds = selectedContactIds
        this.unselectableContactIds = unselectableContactIds
        notifyDataSetChanged()
    }

    override fun getItemId(index: Int): Long {
        // Uses the contact id as the row id, or -1 when no id comes back.
        return getItem(index)?.id?.toLong() ?: -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_recipient, parent, false)
        return ContactViewHolder(view)
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val contact = getItem(position)
        holder.bind(contact)
    }

    inner class ContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(contact: Addressable) {
            itemView.findViewById<TextView>(R.id.contact_name).text = contact.name

            val openEditor = View.OnClickListener { _ ->
                listener.onContactEdited(contact.id)
            }
            itemView.findViewById<ImageView>(R.id.avatar).setOnClickListener(openEditor)
            itemView.findViewById<ImageView>(R.id.icon_edit).setOnClickListener(openEditor)

            ImageViewCompat.setImageTintList(
                itemView.findViewById<ImageView>(R.id.avatar),
                ColorStateList.valueOf(ContextCompat.getColor(itemView.findViewById<ImageView>(R.id.avatar).context, ContactsAdapter.getAvatarColor(adapterPosition)))
            )
            itemView.findViewById<TextView>(R.id.contact_address).text = contact.address.value

            // In single mode the checkbox is INVISIBLE, so it keeps its space while the radio
            // button shows. In multi mode the radio button is GONE and takes no space.
            itemView.findViewById<CheckBox>(R.id.checkbox).visibility = if (singleSelection) View.INVISIBLE else View.VISIBLE
            itemView.findViewById<RadioButton>(R.id.radio_button).visibility = if (singleSelection) View.VISIBLE else View.GONE
            // Both controls get the same checked state, so either mode shows the current selection
            // without extra state.
            itemView.findViewById<CheckBox>(R.id.checkbox).isChecked = selectedContactIds.contains(contact.id)
            itemView.findViewById<RadioButton>(R.id.radio_button).isChecked = selectedContactIds.contains(contact.id)


            // toggleEnable runs before any click listener is set. For a selectable row,
            // setOnClickListener makes the view clickable again. For an unselectable row,
            // isClickable false stops a listener left from an earlier bind of this recycled holder
            // from firing.
            val isSelectable = !unselectableContactIds.contains(contact.id)
            toggleEnable(isSelectable)
            if (isSelectable) {
                itemView.setOnClickListener {
                    listener.onContactPressed(contact.id)
                }
            }
        }

        /**
         * Fades the avatar, both selection controls and both texts together. For example,
         * isEnabled false gives each of them alpha 0.4, and true restores alpha 1.
         */
        private fun toggleEnable(isEnabled: Boolean) {
            val dim = if (isEnabled) 1f else 0.4f
            itemView.findViewById<ImageView>(R.id.avatar).alpha = dim
            itemView.findViewById<RadioButton>(R.id.radio_button).alpha = dim
            itemView.findViewById<CheckBox>(R.id.checkbox).alpha = dim
            itemView.findViewById<TextView>(R.id.contact_name).alpha = dim
            itemView.findViewById<TextView>(R.id.contact_address).alpha = dim
            itemView.isClickable = isEnabled
        }
    }

    interface RecipientAdapterListener {
        fun onContactPressed(contactId: Int)
        fun onContactEdited(contactId: Int)
    }
}
