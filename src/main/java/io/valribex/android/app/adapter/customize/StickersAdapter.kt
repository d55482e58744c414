/*
 * Shows one page of stickers as images and reports a tapped sticker's drawable resource id to the
 * chooser listener. The count and each bind read the page's stickers list directly, with no copy,
 * so an adapter position is a plain index into that list.
 */
package io.valribex.android.app.adapter.customize

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.valribex.android.R
import io.valribex.android.app.managers.StickersManager

class StickersAdapter(
    private val stickerPage: StickersManager.Page,
    private val stickerChooseListener: OnStickerChooseListener
) : RecyclerView.Adapter<StickersAdapter.ViewHolder>() {
  /**
   * Receives the drawable resource id of the sticker that was tapped.
   */
  interface OnStickerChooseListener {
    fun onStickerSelected(@DrawableRes stickerRes: Int)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    return ViewHolder(LayoutInflater.from(parent.context)
        .inflate(R.layout.list_item_sticker, parent, false))
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    holder.bind(stickerPage.stickers[position])
  }

  override fun getItemCount(): Int {
    return stickerPage.stickers.size
  }

  inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    fun bind(@DrawableRes stickerRes: Int) {
      // Glide loads the drawable resource into the row's image view, and that same view then gets
      // the click handler for this sticker.
      Glide.with(itemView.context)
          .load(stickerRes)
          .into(itemView.findViewById(R.id.list_item_sticker))

      itemView.findViewById<ImageView>(R.id.list_item_sticker).setOnClickListener {
        stickerChooseListener.onStickerSelected(stickerRes)
      }
    }
  }
}
