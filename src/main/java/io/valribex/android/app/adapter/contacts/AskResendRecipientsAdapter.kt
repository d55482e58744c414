/*
 * Shows a fixed list of recipients with checkboxes and keeps the set of chosen recipient ids
 * inside the adapter, where a caller can read them from selectedRecipients. The rows come once
 * through the constructor, and getItemCount follows that list. Each row tap toggles the
 * recipient's id in the set, updates the checkbox at once and then asks for that row to be
 * rebound.
 */
package io.valribex.android.app.adapter.contacts

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import io.valribex.android.R
import io.valribex.android.app.data.model.Recipient

class AskResendRecipientsAdapter(
    private val recipients: List<Recipient>
): RecyclerView.Adapter<AskResendRecipientsAdapter.RecipientsSelectableViewHolder>() {
    /**
     * Holds recipient ids, not positions. The set is public and mutable, so a caller can preset or
     * read the selection, and bind shows whatever it holds.
     */
    var selectedRecipients: MutableSet<Int> = mutableSetOf() // ids of the selected contacts

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipientsSelectableViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_recipients_selectable, parent, false)
        return RecipientsSelectableViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecipientsSelectableViewHolder, position: Int) {
        val recipient = recipients[position]
        holder.bind(recipient)
    }

    override fun getItemCount(): Int {
        return recipients.size
    }

    inner class RecipientsSelectableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Returns the item view through apply. Inside apply, the bare context is the item view's
         * context.
         */
        fun bind(recipient: Recipient): View = itemView.apply {
            ImageViewCompat.setImageTintList(
                itemView.findViewById<ImageView>(R.id.avatar),
                ColorStateList.valueOf(ContextCompat.getColor(context, ContactsAdapter.getAvatarColor(adapterPosition)))
            )
            itemView.findViewById<TextView>(R.id.contact_name).text = recipient.name
            itemView.findViewById<TextView>(R.id.contact_address).text = recipient.address.value
            itemView.findViewById<CheckBox>(R.id.checkbox).isChecked = selectedRecipients.contains(recipient.id)

            // The checkbox is updated straight away, and notifyItemChanged then rebinds the row so
            // its state matches the set.
            itemView.setOnClickListener {
                select(recipient)
                itemView.findViewById<CheckBox>(R.id.checkbox).isChecked = selectedRecipients.contains(recipient.id)
                notifyItemChanged(adapterPosition)
            }
        }

        /**
         * Toggles membership: an id that is present is removed and an absent one is added, so two
         * taps restore the starting state.
         */
        private fun select(recipient: Recipient) {
            val id = recipient.id
            if (selectedRecipients.contains(id)) {
                selectedRecipients.remove(id)
            } else {
                selectedRecipients.add(id)
            }
        }
    }
}
