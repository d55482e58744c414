/*
 * Shows a fixed list of Recipients as checkable rows and records the user's choices in
 * selectedIds, a public set of recipient ids that callers can read. Each bind sets the checkbox
 * from selectedIds, so the set, not the view, holds the state that survives recycling. Tapping a
 * row toggles its id in the set and then asks RecyclerView to rebind that row.
 */
package contacts

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import binding.CheckableTextBinding
import io.valribex.android.app.data.model.Recipient

class RecipientSelectAdapter(recipients: List<Recipient>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val recipients = recipients
    /**
     * Holds ids, not positions, so two recipients sharing an id would be selected and cleared
     * together. The set starts empty.
     */
    val selectedIds = mutableSetOf<Int>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CheckableTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SelectableRecipientHolder(binding)
    }

    /**
     * The count is read from the list given at construction, and this adapter never changes it.
     */
    override fun getItemCount() = recipients.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SelectableRecipientHolder).run {
            val recipient = recipients[position]
            ImageViewCompat.setImageTintList(
                binding.imageView,
                ColorStateList.valueOf(ContextCompat.getColor(itemView.context, ContactAdapter.colorAt(position))),
            )
            binding.subtitleText.text = recipient.name
            binding.titleText.text = recipient.address.getCompactAddress()
            // This is needed on every bind, because a recycled holder may still show the check
            // state of its previous row.
            binding.checkBox.isChecked = selectedIds.contains(recipient.id)
            // Toggles the recipient's selection and refreshes the row
            itemView.setOnClickListener {
                val id = recipient.id
                if (selectedIds.contains(id))
                    selectedIds.remove(id)
                else
                    selectedIds.add(id)
                // Sets the checkbox at once. notifyItemChanged then rebinds the row from
                // selectedIds, which produces the same state.
                binding.checkBox.isChecked = selectedIds.contains(recipient.id)
                notifyItemChanged(adapterPosition)
            }
        }
    }

    inner class SelectableRecipientHolder(val binding: CheckableTextBinding) : RecyclerView.ViewHolder(binding.root)
}
