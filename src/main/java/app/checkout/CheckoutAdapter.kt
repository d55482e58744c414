/*
 * Shows a list of string pairs in a RecyclerView, one row per pair. onCreateViewHolder inflates
 * the row layout and looks up its key and value text views by hand, failing fast if either is
 * absent. onBindViewHolder writes the pair's first and second strings into them. Assigning items
 * does not notify the adapter, so callers must trigger a refresh themselves.
 */
package app.checkout

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.TitleSubtitleBinding
import io.valribex.android.R

class CheckoutAdapter : RecyclerView.Adapter<CheckoutAdapter.ItemViewHolder>() {

    /**
     * Positions passed to onBindViewHolder index straight into this list, and getItemCount reports
     * its size.
     */
    var items: List<Pair<String, String>> = emptyList()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_checkout, parent, false)
        // Id of the child view that is reported when it can't be found
        var missingId = R.id.key
        val keyView = ViewBindings.findChildViewById<TextView>(view, R.id.key)
        if (keyView != null) {
            // The key view was found, so from here a failure can only mean the value view is
            // missing.
            missingId = R.id.value
            val valueView = ViewBindings.findChildViewById<TextView>(view, R.id.value)
            if (valueView != null) {
                // The cast assumes the inflated root is a ConstraintLayout; any other root throws
                // ClassCastException.
                val rootLayout = view as ConstraintLayout
                return ItemViewHolder(TitleSubtitleBinding(rootLayout, keyView, valueView))
            }
        }
        // Reached when either lookup returns null, and the message names whichever id failed.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.binding.titleText.text = item.first
        holder.binding.subtitleText.text = item.second
    }

    inner class ItemViewHolder(val binding: TitleSubtitleBinding) :
        RecyclerView.ViewHolder(binding.rootLayout)
}
