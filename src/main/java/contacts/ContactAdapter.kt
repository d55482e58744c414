/*
 * Shows a list of Addressable contacts as rows with a tinted avatar, a compact-address title and a
 * name subtitle, and diffs each submitted list by id and formatted address. Stable ids come from
 * each item's id, so ids must be unique within a list. The companion's colour cycle is shared:
 * GroupContactAdapter and RecipientSelectAdapter tint their avatars through colorAt, and
 * GroupContactAdapter also reuses DIFF_CALLBACK.
 */
package contacts

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import binding.ImageTwoTextBinding
import io.valribex.android.R
import io.valribex.android.app.data.model.Addressable

class ContactAdapter(
    private val onItemClick: ((Addressable) -> Unit)? = null,
) : ListAdapter<Addressable, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Stable ids let RecyclerView match rows across submitted lists by getItemId rather than by
     * position. RecyclerView requires this flag to be set before any observer is registered.
     */
    init { setHasStableIds(true) }

    override fun getItemId(position: Int) = getItem(position).id.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ContactHolder(
        ImageTwoTextBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ContactHolder).run {
            val item = getItem(position)
            // The name fills the subtitle view and the compact address fills the title view.
            binding.subtitle.text = item.name
            binding.title.text = item.address.getCompactAddress()
            // The tint follows the row's position, not the contact, so a contact's colour can
            // change when rows shift and are rebound.
            ImageViewCompat.setImageTintList(
                binding.image,
                ColorStateList.valueOf(ContextCompat.getColor(itemView.context, colorAt(position))),
            )
            // With no callback, no click listener is set here, so taps on the row do nothing
            // through this adapter.
            onItemClick?.let { action ->
                itemView.setOnClickListener { action(item) }
            }
        }
    }

    inner class ContactHolder(val binding: ImageTwoTextBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * Rows match by id, and formattedAddress, which begins with the name, decides whether content
         * changed. GroupContactAdapter uses this callback too.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Addressable>() {
            override fun areItemsTheSame(oldItem: Addressable, newItem: Addressable) =
                oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Addressable, newItem: Addressable) =
                oldItem.formattedAddress == newItem.formattedAddress
        }
        /**
         * These are colour resource ids, resolved to colours per row by ContextCompat.getColor.
         * With four entries, position 5 gives 5 % 4 = 1, which is yellow. The index must be
         * non-negative, because a negative remainder would fall outside the array.
         */
        private val colors: IntArray = intArrayOf(
            R.color.blue,
            R.color.yellow,
            R.color.red,
            R.color.green,
        )

        // Cycles through the avatar tint colours by list position
        @JvmStatic
        fun colorAt(index: Int) = colors[index % colors.size]
    }
}
