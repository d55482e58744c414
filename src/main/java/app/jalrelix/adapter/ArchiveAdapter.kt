/*
 * Shows a list of archive entries that may end in a "show more" row, and diffs each submitted list
 * with ArchiveDiffCallback. getItemViewType maps each item's class to an ArchiveViewType ordinal.
 * onCreateViewHolder inflates the matching layout and checks its required children, and
 * onBindViewHolder fills the row. Archive rows report taps through ArchiveItemClickListener to
 * onItemClicked. The show-more row hands taps to DispatchClickListener with type 0, which calls
 * onShowMoreClicked and puts a loading ShowMoreUiModel in the last list slot, so that row is
 * rebound in its loading state.
 */
package app.jalrelix.adapter

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.ItemArchiveBinding
import binding.ItemArchivesShowMoreBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import io.valribex.android.R
import io.valribex.android.app.jalrelix.archives.model.ArchiveItemUiModel
import io.valribex.android.app.jalrelix.archives.model.ArchivesDataWrapper
import io.valribex.android.app.jalrelix.archives.model.ShowMoreUiModel

/**
 * onItemClicked receives the tapped archive item's id, fenleRixId and date, in that order;
 * onShowMoreClicked takes no arguments and runs before the show-more row switches to loading.
 */
internal class ArchiveAdapter(
    val onItemClicked: (Int, Int, String) -> Unit,
    val onShowMoreClicked: () -> Unit,
) : ListAdapter<ArchivesDataWrapper, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = ArchiveDiffCallback()
    }

    class ArchiveDiffCallback : DiffUtil.ItemCallback<ArchivesDataWrapper>() {
        /**
         * Two items are the same entry only when both have the same subtype and the same id. A
         * mixed pair always gives false, so an archive row replacing a show-more row is diffed as
         * a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItem: ArchivesDataWrapper, newItem: ArchivesDataWrapper): Boolean {
            return if (oldItem is ArchiveItemUiModel && newItem is ArchiveItemUiModel) {
                oldItem.id == newItem.id
            } else if (oldItem is ShowMoreUiModel && newItem is ShowMoreUiModel) {
                oldItem.id == newItem.id
            } else {
                false
            }
        }

        /**
         * This is only consulted after areItemsTheSame matched, and it uses the models' equals; a
         * false result makes ListAdapter rebind that position.
         */
        override fun areContentsTheSame(oldItem: ArchivesDataWrapper, newItem: ArchivesDataWrapper): Boolean {
            return if (oldItem is ArchiveItemUiModel && newItem is ArchiveItemUiModel) {
                oldItem == newItem
            } else if (oldItem is ShowMoreUiModel && newItem is ShowMoreUiModel) {
                oldItem == newItem
            } else {
                false
            }
        }
    }

    /**
     * The view-type ints are the constant ordinals, ARCHIVE = 0 and SHOW_MORE = 1. getItemViewType
     * and onCreateViewHolder both use ordinal, so the two stay consistent if the constants are
     * reordered.
     */
    enum class ArchiveViewType {
        ARCHIVE,
        SHOW_MORE
    }

    class ArchiveViewHolder(val binding: ItemArchiveBinding) : RecyclerView.ViewHolder(binding.rootLayout)

    /**
     * The root of the show-more layout is the ViewFlipper itself.
     */
    class ShowMoreViewHolder(val binding: ItemArchivesShowMoreBinding) : RecyclerView.ViewHolder(binding.flipperOne)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ArchiveViewType.ARCHIVE.ordinal -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_archive, parent, false)
                // Each required child is looked up in turn; the first one missing is reported.
                var missingId = R.id.archive_item_status
                val archiveItemStatus = ViewBindings.findChildViewById<TextView>(view, R.id.archive_item_status) as TextView?
                if (archiveItemStatus != null) {
                    missingId = R.id.cover_image
                    val coverImage = ViewBindings.findChildViewById<ImageView>(view, R.id.cover_image) as ImageView?
                    if (coverImage != null) {
                        missingId = R.id.date_text
                        val dateText = ViewBindings.findChildViewById<TextView>(view, R.id.date_text) as TextView?
                        if (dateText != null) {
                            missingId = R.id.status_guideline
                            // The guideline is only checked for presence; it is not passed to the
                            // binding.
                            if (ViewBindings.findChildViewById<Guideline>(view, R.id.status_guideline) as Guideline? != null) {
                                return ArchiveViewHolder(
                                    ItemArchiveBinding(view as ConstraintLayout, archiveItemStatus, coverImage, dateText)
                                )
                            }
                        }
                    }
                }
                // This is reached as soon as one lookup returns null. missingId was set just
                // before that lookup, so if date_text is absent, the message names R.id.date_text.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            ArchiveViewType.SHOW_MORE.ordinal -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_archives_show_more, parent, false)
                val showMoreText = ViewBindings.findChildViewById<TextView>(view, R.id.show_more_text) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.show_more_text)
                    )
                // The cast throws if the layout root is not a ViewFlipper; that single instance
                // fills two slots of the binding.
                val flipper = view as ViewFlipper
                ShowMoreViewHolder(ItemArchivesShowMoreBinding(flipper, showMoreText, flipper))
            }
            else -> {
                // Only the two ordinals produced by getItemViewType are expected here.
                throw IllegalStateException("View type $viewType is incorrect")
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so it compiles only while these two classes are the only
        // ArchivesDataWrapper subtypes.
        return when (getItem(position)) {
            is ArchiveItemUiModel -> ArchiveViewType.ARCHIVE.ordinal
            is ShowMoreUiModel -> ArchiveViewType.SHOW_MORE.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ArchiveViewHolder) {
            // An ArchiveViewHolder exists only for the ARCHIVE type, which getItemViewType returns
            // only for an ArchiveItemUiModel.
            val item = getItem(position) as ArchiveItemUiModel
            holder.binding.apply {
                subtitleView.text = item.date
                // The row shows a solid blueAccent drawable until Glide delivers the cover image.
                val options = RequestOptions()
                    .placeholder(ColorDrawable(ContextCompat.getColor(holder.itemView.context, R.color.blueAccent)))
                Glide
                    .with(holder.itemView.context)
                    .load(item.imageUrl)
                    .apply(options)
                    .into(imageView)

                val coverBorderBacgroundRes = item.imageBorderBackgroundRes
                // Holders are recycled, so the background is cleared when there is no border;
                // otherwise the previous item's border would remain.
                if (coverBorderBacgroundRes != null) {
                    imageView.setBackgroundResource(coverBorderBacgroundRes)
                } else {
                    imageView.background = null
                }
                val status = item.status

                archiveItemStatus.apply {
                    // The status badge is hidden with GONE rather than left holding a reused row's
                    // old text and colours.
                    if (status != null) {
                        visibility = View.VISIBLE
                        setText(status.text)
                        setBackgroundResource(status.backgroundRes)
                        setTextColor(holder.itemView.context.resources.getColor(status.textColorRes, null))
                    } else {
                        visibility = View.GONE
                    }
                }
                // A new listener is bound on each bind, so a recycled row reports the item it
                // currently shows.
                rootLayout.setOnClickListener(ArchiveItemClickListener(this@ArchiveAdapter, item))
            }
        } else if (holder is ShowMoreViewHolder) {
            val item = getItem(position) as ShowMoreUiModel
            holder.binding.apply {
                // Child 1 of the flipper is shown while loading and child 0 otherwise.
                if (item.isLoading) {
                    flipperTwo.displayedChild = 1
                } else {
                    flipperTwo.displayedChild = 0
                    // Type 0 makes DispatchClickListener treat this adapter as an ArchiveAdapter.
                    textView.setOnClickListener(DispatchClickListener(0, this@ArchiveAdapter))
                }
            }
        }
    }
}
