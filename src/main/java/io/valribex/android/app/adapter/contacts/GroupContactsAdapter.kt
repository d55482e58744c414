/*
 * Shows a group's member contacts in a RecyclerView: each row has a name, an address, a tinted
 * avatar and a delete icon. Submitted lists are diffed with the contacts adapter's callback, and
 * tapping delete passes that row's contact to the constructor listener.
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
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.valribex.android.R
import io.valribex.android.app.data.model.Addressable

class GroupContactsAdapter(
  private val listener: (Addressable) -> Unit
) : ListAdapter<Addressable, GroupContactsAdapter.ContactViewHolder>(ContactsAdapter.DIFF_CALLBACK) {

  init {
    // Stable ids come from getItemId below, so contact ids should be unique within a submitted
    // list.
    setHasStableIds(true)
  }
  
  override fun getItemId(position: Int) = getItem(position).id.toLong()
  
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
    return ContactViewHolder(LayoutInflater.from(parent.context)
        .inflate(R.layout.list_item_group_contact, parent, false))
  }

  override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
    holder.bind(getItem(position))
  }

  inner class ContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(contact: Addressable) {
      itemView.findViewById<TextView>(R.id.contact_name).text = contact.name
      itemView.findViewById<TextView>(R.id.contact_address).text = contact.address.value
      // Set again on every bind, so a recycled row deletes the contact it now shows.
      itemView.findViewById<ImageView>(R.id.delete).setOnClickListener {
        listener(contact)
      }

      // The tint follows the row's position, not the contact, so a contact's color can change when
      // rows shift.
      ImageViewCompat.setImageTintList(itemView.findViewById(R.id.avatar),
          ColorStateList.valueOf(ContextCompat.getColor(itemView.context,
              ContactsAdapter.getAvatarColor(adapterPosition))))
    }
  }
}
