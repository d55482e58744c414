/*
 * Shows PhotoViewItems as photo cells. Each bind loads the item's uri into the image view with
 * Glide, shows the item's index as a counter only when it is set, and attaches click and
 * long-click handlers built from this adapter and the bound item. Items arrive through ListAdapter
 * submissions, which DIFF_CALLBACK compares.
 */
package io.valribex.android.app.ixritra.selection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import databinding.ItemPhotoBinding
import app.ixritra.PhotoClickHandler
import app.ixritra.PhotoLongClickHandler
import io.valribex.android.app.ixritra.selection.model.PhotoViewItem

class PhotosAdapter(val listener: PhotoClickListener) : 
    ListAdapter<PhotoViewItem, PhotosAdapter.PhotoViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val item = getItem(position)

        holder.itemView.apply {
            Glide.with(this)
                .load(item.uri)
                .into(holder.binding.photo)

            with(holder.binding.count) {
                // A null index hides the counter with GONE, so the counter takes no space; any
                // number, even 0, shows it.
                item.index?.let {
                    isVisible = true

                    text = item.index.toString()
                } ?: run {
                    isGone = true
                }
            }

            // Holders are recycled, so both handlers are replaced on every bind and point at the
            // current item, not at the one the view showed before.
            setOnClickListener(PhotoClickHandler(this@PhotosAdapter, item))

            setOnLongClickListener(PhotoLongClickHandler(this@PhotosAdapter, item))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PhotoViewHolder(
        ItemPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    inner class PhotoViewHolder(val binding: ItemPhotoBinding) : 
        RecyclerView.ViewHolder(binding.root)

    interface PhotoClickListener {
        fun onPhotoClick(item: PhotoViewItem)

        fun onPhotoLongClick(item: PhotoViewItem)
    }

    companion object {
        /**
         * Both checks compare whole items with equals. An item whose index changes is therefore no
         * longer the same item, and DiffUtil handles it as a removal plus an insertion.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PhotoViewItem>() {
            override fun areItemsTheSame(
                oldItem: PhotoViewItem, 
                newItem: PhotoViewItem
            ): Boolean = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: PhotoViewItem, 
                newItem: PhotoViewItem
            ): Boolean = oldItem == newItem
        }
    }
}
