/*
 * Adds one header row at adapter position 0, ahead of the subclass's items. Subclasses supply
 * count, a header view and item holders. The adapter shifts every position by one, so
 * onBindItemViewHolder receives item indices starting at 0, and the header holder is never bound.
 */
package io.valribex.android.app.core

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class HeaderRecyclerViewAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val HEADER_TYPE = 0
        private const val ITEM_TYPE = 1
    }

    abstract val count: Int

    abstract fun getHeaderView(parent: ViewGroup): View

    abstract fun getItemViewHolder(parent: ViewGroup): VH

    abstract fun onBindItemViewHolder(viewHolder: VH, position: Int)

    override fun getItemCount(): Int {
        return count + 1 // Header
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> HEADER_TYPE
            else -> ITEM_TYPE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == HEADER_TYPE) {
            HeaderViewHolder(getHeaderView(parent))
        } else {
            getItemViewHolder(parent)
        }
    }

    @Suppress("UNCHECKED_CAST") // non-header holders come from getItemViewHolder, so they are VH
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position != 0) {
            // Subtracting the header slot means adapter position 3 binds the subclass's item 2;
            // position 0 is skipped because the header has nothing to bind.
            onBindItemViewHolder(holder as VH, position - 1)
        }
    }

    private class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
