/*
 * Lists addressable contacts as selectable rows, using radio buttons in single-select mode and
 * checkboxes in multi-select mode. selectedIds, disabledIds and singleSelect are read only while
 * rows bind, so changes to them show only after the rows rebind. A row tap goes to
 * onRecipientSelected, while a tap on either image goes through ContactClickListener to
 * onRecipientToggled.
 */
package app.ui.recipients

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import binding.CheckableItemBinding2
import contacts.ContactAdapter
import io.valribex.android.app.data.model.Addressable

class RecipientAdapter(val listener: RecipientListener) :
    ListAdapter<Addressable, RecipientAdapter.RecipientViewHolder>(ContactAdapter.DIFF_CALLBACK) {
    interface RecipientListener {
        fun onRecipientToggled(contactId: Int)
        fun onRecipientSelected(contactId: Int)
    }
    var selectedIds: List<Int> = listOf()
    var disabledIds: List<Int> = listOf()
    var singleSelect: Boolean = true

    init {
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        val c = getItem(position)
        // Falls back to -1 when the item is null; otherwise the contact id serves as the stable
        // id.
        return c?.id?.toLong() ?: -1
    }
    inner class RecipientViewHolder(val binding: CheckableItemBinding2) :
        RecyclerView.ViewHolder(binding.root)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipientViewHolder {
        val binding = CheckableItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return RecipientViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecipientViewHolder, position: Int) {
        val contact = getItem(position)
        with(holder.binding) {
            subtitleText.text = contact.name

            val c = ContactClickListener(this@RecipientAdapter, contact)
            arrayOf(imageView, secondImage).forEach {
                // Disabled contacts get a null handler, which also clears any handler left over
                // from when a reused holder showed an enabled contact.
                it.setOnClickListener(if (disabledIds.contains(contact.id)) null else c)

            }
            // Avatar tint colour depends on the row position
            ImageViewCompat.setImageTintList(
                imageView,
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        imageView.context,
                        ContactAdapter.colorAt(position)
                    )
                )
            )

            titleText.text = contact.address.getCompactAddress()

            // Single-select hides the checkbox but keeps its space (INVISIBLE), while multi-select
            // takes the radio button out of the layout (GONE).
            checkBox.visibility = if (singleSelect) View.INVISIBLE else View.VISIBLE
            radioButton.visibility = if (singleSelect) View.VISIBLE else View.GONE

            val isSelected = selectedIds.contains(contact.id)
            checkBox.isChecked = isSelected
            // Both controls get the same checked state, and only the one visible in the current
            // mode matters.
            radioButton.isChecked = isSelected

            val isEnabled = !disabledIds.contains(contact.id)
            // Disabled rows are dimmed to 40% opacity.
            val alpha = if (isEnabled) 1.0f else 0.4f
            holder.itemView.apply {
                imageView.alpha = alpha
                radioButton.alpha = alpha
                checkBox.alpha = alpha
                subtitleText.alpha = alpha
                titleText.alpha = alpha
                isClickable = isEnabled
            }

            // Only enabled rows get a row tap handler that reports a selection.
            if (isEnabled) {
                holder.itemView.setOnClickListener {
                    listener.onRecipientSelected(contact.id)
                }
            }
        }
    }
}
