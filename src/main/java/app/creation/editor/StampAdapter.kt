/*
 * Binds a fixed list of stamp items into image rows. Custom stamps load their URL and the default
 * stamp loads a bundled drawable, both through Glide. Clicks go through StampItemClickListener,
 * which calls onItemClick with the row's item.
 */
package app.creation.editor

import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import binding.ImageItemBinding
import com.bumptech.glide.Glide
import app.checkout.ViewInflater
import io.valribex.android.R
import views.ViewLookup

class StampAdapter(
    val items: List<StampSelectionFragment.StampItem>,
    val onItemClick: (StampSelectionFragment.StampItem) -> Unit
) : RecyclerView.Adapter<StampAdapter.StampViewHolder>() {

    class StampViewHolder(val binding: ImageItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StampViewHolder {
        /**
         * The photo view is required, and if it is missing this throws with the resource name.
         */
        val view = ViewInflater.inflate(parent, R.layout.item_stamp, parent, false)
        val photo = ViewLookup.findChildViewById(R.id.photo, view) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.photo)
            )
        val layout = view as ConstraintLayout
        return StampViewHolder(ImageItemBinding(layout, photo))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: StampViewHolder, position: Int) = holder.itemView.run {
        val item = items[position]
        Glide.with(holder.itemView).load(
            when (item) {
                is StampSelectionFragment.StampItem.CustomStamp -> item.url
                is StampSelectionFragment.StampItem.DefaultStamp -> R.drawable.default_stamp
            }
        ).into(holder.binding.image)
        // Each bind sets a new listener that replaces the one from the view's previous item, so a
        // recycled row reports the item it now shows.
        setOnClickListener(StampItemClickListener(this@StampAdapter, item))
    }
}
