/*
 * Shows layout choices as rows of cover images and highlights the chosen one. Items come from
 * ListAdapter's submitted list, which is diffed by id for identity and by equality for content.
 * The caller sets selectedId and can call findSelectedPosition to locate it. Each bound row sends
 * its click to onLayoutClick with its Layout.
 */
package app.creation.editor

import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.geometry.setViewConstraintValue
import binding.ImageCardBinding
import com.bumptech.glide.Glide
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.RequestOptions
import io.valribex.android.R
import io.valribex.android.app.iguane.models.Layout
import io.valribex.android.app.iguane.models.Size
import views.ViewLookup

class LayoutAdapter2(
    val size: Size,
    listener: (Layout) -> Unit
) : ListAdapter<Layout, LayoutAdapter2.LayoutViewHolder>(diffCallback) {

    /**
     * This is a plain field with no notify, so rows already bound keep their old border until they
     * are bound again.
     */
    var selectedId: Int? = null

    val onLayoutClick: (Layout) -> Unit = listener

    /**
     * Returns the currentList index of the first item whose id equals selectedId, or null. For
     * example, selectedId 7 on items with ids 3, 5, 7 gives 2, and an id that matches nothing
     * gives null.
     */
    fun findSelectedPosition(): Int? {
        currentList.apply {
            val position = indexOfFirst { it.id == selectedId }
            return if (position != -1) position else null
        }
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<Layout>() {
            override fun areItemsTheSame(oldItem: Layout, newItem: Layout): Boolean =
                oldItem.id == newItem.id

            // Content is compared with ==, so an item with the same id but unequal content is
            // rebound in place rather than moved.
            override fun areContentsTheSame(oldItem: Layout, newItem: Layout): Boolean =
                oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: LayoutViewHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.apply {
            // The cover preview loads asynchronously and shows a solid blueAccent color until it
            // arrives.
            Glide.with(context)
                .load(item.cover.previewUrl)
                .apply(
                    RequestOptions()
                        .placeholder(
                            ColorDrawable(
                                ContextCompat.getColor(context, R.color.blueAccent)
                            )
                        )
                )
                .into(holder.binding.image)
            holder.binding.apply {
                image.setViewConstraintValue(rootView, size.widthOverHeight())
            }
            // Only a row whose id matches selectedId is highlighted, and a null selection leaves
            // every row with the plain card border.
            background = ContextCompat.getDrawable(
                context,
                if (selectedId == null || selectedId != item.id) R.drawable.border_card else R.drawable.border_selected_layout
            )
            setOnClickListener { onLayoutClick(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayoutViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_layout, parent, false)
        // Throws with the resource name when the inflated row lacks the cover image view.
        val layoutCover = ViewLookup.findChildViewById(R.id.layout_cover, view) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.layout_cover)
            )
        val layout = view as ConstraintLayout
        val binding = ImageCardBinding(layout, layoutCover, layout)
        return LayoutViewHolder(binding)
    }

    class LayoutViewHolder(val binding: ImageCardBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val ITEM_TYPE = 0
        }
    }
}
