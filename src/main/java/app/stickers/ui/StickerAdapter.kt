/*
 * Lists the stickers of one category. onCreateViewHolder inflates list_item_sticker and wraps its
 * root and image in a SquareItemBinding. onBindViewHolder loads each sticker's standard image with
 * Glide and reports a tap to stickerChooseListener. The item count follows stickerPage.stickers on
 * each call.
 */
package app.stickers.ui

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import binding.SquareItemBinding
import com.bumptech.glide.Glide
import app.checkout.ViewInflater
import io.valribex.android.R
import io.valribex.android.app.data.model.Image
import io.valribex.android.app.stickers.model.StickersCategoryUiModel
import io.valribex.android.app.ui.views.common.VerticalSquareItemView
import views.ViewLookup

class StickerAdapter(
    private val stickerPage: StickersCategoryUiModel,
    val stickerChooseListener: OnStickerSelectedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnStickerSelectedListener {
        fun onStickerSelected(image: Image)
    }

    override fun getItemCount(): Int {
        return stickerPage.stickers.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val sticker = stickerPage.stickers[position]

        // The cast holds because onCreateViewHolder only ever creates StickerViewHolder.
        with((holder as StickerViewHolder).binding) {

            Glide.with(holder.itemView.context).load(sticker.standardUrl).into(imageView);
            // Kind 0 makes the shared handler pass this sticker to stickerChooseListener. A new
            // handler on each bind replaces the one left from the recycled item.
            // The merged StickerClickHandler (kind 0) through a lambda.
            imageView.setOnClickListener { stickerChooseListener.onStickerSelected(sticker) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ViewInflater.inflate(parent, R.layout.list_item_sticker, parent, false)
        // A layout without this image view fails at creation, with an exception naming the missing
        // ID.
        val imageView = ViewLookup.findChildView(R.id.list_item_sticker, view) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.list_item_sticker)
            )
        // The inflated root must be a VerticalSquareItemView, or this cast throws
        // ClassCastException.
        val binding = SquareItemBinding(view as VerticalSquareItemView, imageView)
        return StickerViewHolder(binding)
    }

    class StickerViewHolder(val binding: SquareItemBinding) :
        RecyclerView.ViewHolder(binding.root)

}
