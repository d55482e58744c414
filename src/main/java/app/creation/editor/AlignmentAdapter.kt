/*
 * Shows a list of alignment choices, each an icon with a selection marker. A tap is reported to
 * the listener through one of two overloads, chosen by the runtime type of the item's alignment.
 * Items arrive through submitList, and DIFF_UTIL compares the old and new lists. The adapter keeps
 * no selection of its own: the marker follows each item's selected flag, so moving it takes a new
 * list.
 */
package app.creation.editor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.valribex.android.R
import io.valribex.android.app.iguane.edition.AlignmentViewItem
import io.valribex.android.app.iguane.models.TextInput

class AlignmentAdapter(
    private val listener: OnAlignmentChangeBehavior
) : ListAdapter<AlignmentViewItem, AlignmentAdapter.ViewHolder>(DIFF_UTIL) {

    /**
     * Vertical and horizontal alignments get separate overloads, so the caller learns which axis
     * changed from the method that runs.
     */
    interface OnAlignmentChangeBehavior {
        fun onAlignmentChanged(vAlignment: TextInput.VAlignment)
        fun onAlignmentChanged(alignment: TextInput.Alignment)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                io.valribex.android.R.layout.item_alignment,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class ViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(
            alignment: AlignmentViewItem
        ) = with(itemView) {

            val imageView: ImageView = findViewById(R.id.imageView)
            imageView.setImageResource(alignment.icon)

            // GONE rather than INVISIBLE, so unselected rows give up the marker's space.
            findViewById<View>(R.id.selected).apply {
                visibility = if (alignment.selected) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            setOnClickListener {
                // Any IAlignment that is neither VAlignment nor Alignment matches no branch, so
                // its tap calls nothing.
                when (val chosen = alignment.alignment) {
                    is TextInput.VAlignment -> listener.onAlignmentChanged(chosen)
                    is TextInput.Alignment -> listener.onAlignmentChanged(chosen)
                }
            }
        }
    }

    companion object {

        private val DIFF_UTIL = object : DiffUtil.ItemCallback<AlignmentViewItem>() {
            override fun areItemsTheSame(
                oldItem: AlignmentViewItem,
                newItem: AlignmentViewItem
            ): Boolean {
                // Rows are matched by code, so an item whose selected flag flips is treated as the
                // same row with changed contents.
                return oldItem.code == newItem.code
            }

            override fun areContentsTheSame(
                oldItem: AlignmentViewItem,
                newItem: AlignmentViewItem
            ): Boolean {
                // Data class equality covers code, icon, selected and alignment, so a change to
                // any of them rebinds the row.
                return oldItem == newItem
            }
        }
    }
}
