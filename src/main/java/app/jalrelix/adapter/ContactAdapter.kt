/*
 * Lists contacts, each with a tinted icon, a name, an address and a radio button.
 * onCreateViewHolder inflates the row and checks that every required child exists, and
 * onBindViewHolder fills it and attaches new listeners. A row tap goes through SelectClickListener
 * to onItemSelected, and an icon tap goes through EditClickListener to onEditItemClicked; both
 * pass the contact's id. The adapter keeps no selection state of its own, because the radio button
 * is set from isSelected on every bind.
 */
package app.jalrelix.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import binding.ItemAddReaderContactBinding
import io.valribex.android.R
import io.valribex.android.app.jalrelix.model.ContactItemData
import views.ViewFinder

/**
 * Both callbacks receive a ContactItemData id, not an adapter position.
 */
internal class ContactAdapter(
    val onItemSelected: (Int) -> Unit,
    val onEditItemClicked: (Int) -> Unit
) : ListAdapter<ContactItemData, ContactAdapter.ContactViewHolder>(diffCallback) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ContactViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_add_reader_contact, parent, false)
        // Each required child is looked up in turn; the first one missing is reported.
        var missingId = R.id.address_text
        val addressText = ViewFinder.findChildViewById<TextView>(R.id.address_text, view)
        if (addressText != null) {
            missingId = R.id.avatar_image
            val avatarImage = ViewFinder.findChildViewById<ImageView>(R.id.avatar_image, view)
            if (avatarImage != null) {
                missingId = R.id.edit_image
                // edit_image is only checked for presence and is not passed to the binding.
                if (ViewFinder.findChildViewById<ImageView>(R.id.edit_image, view) != null) {
                    missingId = R.id.name_text
                    val nameText = ViewFinder.findChildViewById<TextView>(R.id.name_text, view)
                    if (nameText != null) {
                        missingId = R.id.radio_button
                        val radioButton = ViewFinder.findChildViewById<RadioButton>(R.id.radio_button, view)
                        if (radioButton != null) {
                            val itemView = ItemAddReaderContactBinding(
                                view as ConstraintLayout,
                                addressText,
                                avatarImage,
                                nameText,
                                radioButton
                            )
                            return ContactViewHolder(itemView)
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; missingId names the child that was being looked up
        // at that point.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(
        holder: ContactViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        // Colours cycle through the four-entry palette by position; for example, position 5 gives
        // 5 % 4 = 1, which selects R.color.yellow.
        val color = colors[position % colors.size]
        holder.binding.apply {
            ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.context, color)))
            // Listeners are created on each bind and capture the current item, so a recycled row
            // reports its current contact.
            iconView.setOnClickListener(EditClickListener(this@ContactAdapter, item))
            subtitleView.text = item.name
            titleView.text = item.address
            radioButton.isChecked = item.isSelected
            rootLayout.setOnClickListener(SelectClickListener(this@ContactAdapter, item))
        }
    }

    companion object {
        private val diffCallback = ContactDiffCallback()
        private val colors =
            intArrayOf(R.color.blue, R.color.yellow, R.color.red, R.color.green)
    }

    class ContactViewHolder(
        val binding: ItemAddReaderContactBinding
    ) : RecyclerView.ViewHolder(binding.rootLayout)

    class ContactDiffCallback : DiffUtil.ItemCallback<ContactItemData>() {
        override fun areItemsTheSame(oldItem: ContactItemData, newItem: ContactItemData): Boolean {
            // Rows are matched by id, so an edited contact keeps its place in the diff and is
            // rebound rather than moved.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ContactItemData, newItem: ContactItemData): Boolean {
            // The reference check returns early before equals is called.
            return ((oldItem === newItem) || (oldItem == newItem))
        }
    }
}
