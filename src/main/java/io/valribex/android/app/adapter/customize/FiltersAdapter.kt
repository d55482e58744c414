/*
 * Shows a fixed grid of filter thumbnails, marks the one at the preselected index and reports taps
 * back by position. Each position is an index into the thumbnail array, and the listener receives
 * only that index, so the caller decides which filter it means.
 */
package io.valribex.android.app.adapter.customize

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import io.valribex.android.R

class FiltersAdapter(private val selectedFilter: Int, val filterChooseListener: OnFilterChooseListener) :
    RecyclerView.Adapter<FiltersAdapter.ViewHolder>() {
    /**
     * The order of this array defines every position passed to the listener and compared with
     * selectedFilter, and its size is the item count, so reordering it changes which filter each
     * index means.
     */
    private val filtersThumbnails: IntArray = intArrayOf(R.drawable.filter_none, R.drawable.filter_transfer, R.drawable.filter_tonal, R.drawable.filter_instantaneous, R.drawable.filter_mono, R.drawable.filter_chrome, R.drawable.filter_black, R.drawable.filter_molten, R.drawable.filter_teatment)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.list_item_filter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return filtersThumbnails.size
    }

    interface OnFilterChooseListener {
        fun onFilterSelect(filterPosition: Int)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Shows the check mark only where position equals selectedFilter (selectedFilter 2 marks
         * the third item). The click lambda captures this position. selectedFilter is fixed at
         * construction, so the mark does not move after a tap.
         */
        fun bind(position: Int) {
            (itemView.findViewById<View>(R.id.list_item_filter_image) as ImageView).setImageDrawable(ContextCompat.getDrawable(itemView.context, filtersThumbnails.get(position)))
            (itemView.findViewById<View>(R.id.list_item_filter_selected) as ImageView).visibility = if (position == selectedFilter) View.VISIBLE else View.GONE
            (itemView.findViewById<View>(R.id.list_item_filter_image) as ImageView).setOnClickListener { filterChooseListener.onFilterSelect(position) }
        }
    }
}
