/*
 * Shows each draft as a card in a RecyclerView, with submitted lists diffed by draft id and by
 * date plus preview. Holders are built by inflating item_draft and finding every required child
 * before creating the binding. Binding draws the preview, sets aspect ratio and rotation, and
 * fills the type and relative update time. Row clicks and delete-button clicks reach
 * DraftActionListener through OpenDraftClickListener and DeleteDraftClickListener.
 */
package app.drafts

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.geometry.setViewConstraintValue
import views.ViewFinder
import binding.ItemDraftBinding
import com.github.rongi.rotate_layout.layout.RotateLayout
import io.valribex.android.R
import io.valribex.android.app.drafts.model.Draft
import io.valribex.android.app.drafts.model.DraftViewItem
import io.valribex.android.app.iguane.views.LayoutView

class DraftsAdapter(
    val listener: DraftActionListener
) : ListAdapter<DraftViewItem, DraftsAdapter.DraftViewHolder>(diffCallback) {

    inner class DraftViewHolder(val binding: ItemDraftBinding) : RecyclerView.ViewHolder(binding.root)

    interface DraftActionListener {

        /**
         * Callback that notifies a user should be routed
         * to creation screen of the selected [draft]
         *
         */
        fun openDraft(draft: Draft)

        /**
         * Called when a row's delete button is tapped; DraftsFragment answers by showing a
         * confirmation dialog.
         */
        fun deleteDraft(draft: Draft)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DraftViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_draft, parent, false)
        // id of the first required child view that could not be found
        var missingId = R.id.btn_delete
        // Before each lookup missingId is moved to the view about to be sought, so if the chain
        // stops at card_updated_at the exception names card_updated_at, not an earlier view.
        val btnDelete = ViewFinder.findView(R.id.btn_delete, view) as ImageView?
        if (btnDelete != null) {
            missingId = R.id.card_type
            val cardType = ViewFinder.findView(R.id.card_type, view) as TextView?
            if (cardType != null) {
                missingId = R.id.card_updated_at
                val cardUpdatedAt = ViewFinder.findView(R.id.card_updated_at, view) as TextView?
                if (cardUpdatedAt != null) {
                    missingId = R.id.cover_guideline
                    // cover_guideline is only checked for presence; it is not passed into the
                    // binding.
                    if (ViewFinder.findView(R.id.cover_guideline, view) as Guideline? != null) {
                        missingId = R.id.layout_view
                        val layoutView = ViewFinder.findView(R.id.layout_view, view) as LayoutView?
                        if (layoutView != null) {
                            missingId = R.id.rotate_container
                            val rotateContainer = ViewFinder.findView(R.id.rotate_container, view) as RotateLayout?
                            if (rotateContainer != null) {
                                val binding = ItemDraftBinding(
                                    view as ConstraintLayout,
                                    btnDelete,
                                    cardType,
                                    cardUpdatedAt,
                                    layoutView,
                                    rotateContainer
                                )
                                return DraftViewHolder(binding)
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns missingId into a
        // readable name for the message.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    override fun onBindViewHolder(holder: DraftViewHolder, position: Int) {
        val item = getItem(position)
        val itemView = holder.itemView
        val preview = item.previewViewItem
        val itemEnvironment = item.environment
        holder.binding.run {
            layoutView.run {
                size = preview.size
                setLayout(preview.layout)
                // Customizations are drawn with the environment of the item, not of the preview.
                renderCustomizations(preview.customizations, itemEnvironment, 0, preview.skin)
            }
            rotateContainer.run {
                // The constraint uses heightOverWidth when rotated and widthOverHeight otherwise,
                // so the ratio is swapped to match the 90-degree turn set on the next line.
                setViewConstraintValue(itemView as ConstraintLayout, if (preview.isRotated) preview.size.heightOverWidth() else preview.size.widthOverHeight())
                angle = if (preview.isRotated) 90 else 0
            }
            cardType.text = preview.type.uppercase()
            // Relative to the current time with minutes as the smallest unit, so an update seconds
            // ago still reads in minutes.
            val updatedAt = DateUtils.getRelativeTimeSpanString(item.draft.date.time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
            cardUpdatedAt.text = itemView.context.getString(R.string.updated_at, updatedAt)
            // Listeners are recreated on every bind, so a recycled holder always reports the item
            // currently bound to it.
            btnDelete.setOnClickListener(DeleteDraftClickListener(this@DraftsAdapter, item))
        }
        itemView.setOnClickListener(OpenDraftClickListener(this@DraftsAdapter, item))
    }

    companion object {

        @JvmField
        val diffCallback = object : DiffUtil.ItemCallback<DraftViewItem>() {

            override fun areItemsTheSame(oldItem: DraftViewItem, newItem: DraftViewItem): Boolean {
                // Same draft id means the same row, so an edited draft is animated as a change
                // rather than a removal plus an insertion.
                return oldItem.draft.id == newItem.draft.id
            }

            override fun areContentsTheSame(oldItem: DraftViewItem, newItem: DraftViewItem): Boolean {
                // Both the date and the preview must match; preview equality relies on that type's
                // equals.
                return oldItem.draft.date == newItem.draft.date && oldItem.previewViewItem == newItem.previewViewItem
            }
        }
    }
}
