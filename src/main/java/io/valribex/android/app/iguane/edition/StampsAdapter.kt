/*
 * A RecyclerView adapter shows the stamp items in the order given, so each position indexes
 * straight into the list. Each holder loads its image with Glide, either from the preset URL or
 * from the default drawable for the pick-photo tile. A tap passes the bound item back to the
 * listener.
 */
package io.valribex.android.app.iguane.edition

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.valribex.android.R

class StampsAdapter(
    private val presets: List<StampSelectionFragment.StampViewItem>,
    private val listener: (StampSelectionFragment.StampViewItem) -> Unit
) : RecyclerView.Adapter<StampsAdapter.ViewHolder>() {

    /**
     * The holder is an inner class so that bind can reach the adapter's listener.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: StampSelectionFragment.StampViewItem) {
            with(itemView) {
                Glide.with(this)
                    .load(when (item) {
                        is StampSelectionFragment.StampViewItem.Image -> item.url
                        StampSelectionFragment.StampViewItem.PickPhoto -> R.drawable.default_stamp
                    })
                    .into(itemView.findViewById<ImageView>(R.id.photo))

                // The click listener is set again on every bind, so a recycled view reports the
                // item it now shows and not the one it showed before.
                setOnClickListener {
                    listener.invoke(item)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_stamp, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(presets[position])
    }

    override fun getItemCount(): Int = presets.size
}
