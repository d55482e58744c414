/*
 * Renders drafts as RecyclerView rows. ListAdapter diffs each submitted list of DraftViewItem
 * through DIFF_CALLBACK, and onBindViewHolder hands each item to ViewHolder.bind, which draws the
 * card preview, its type and its relative update time. Taps go to the DraftListener given at
 * construction: the delete icon calls deleteDraft, and the rest of the row calls continueDraft.
 * Rows are matched by draft id and count as unchanged while the update date and preview stay
 * equal.
 */
package io.valribex.android.app.drafts

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.github.rongi.rotate_layout.layout.RotateLayout
import io.valribex.android.R
import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.iguane.views.LayoutView
import io.valribex.android.app.product.PreviewViewItem
import io.valribex.android.app.utils.setConstraintRatio

class DraftsAdapter(
    private val listener: DraftListener
) : ListAdapter<DraftViewItem, DraftsAdapter.ViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val itemBinding = inflater.inflate(R.layout.item_draft, parent, false)

        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(
        holder: DraftsAdapter.ViewHolder,
        position: Int
    ) {
        holder.bind(getItem(position))
    }

    /**
     * Inner so that bind can reach the adapter's listener.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(draftViewItem: DraftViewItem) {
            // Both click listeners are set again on every bind, so a recycled row always acts on
            // the draft it currently shows.
            with(itemView) {
                initPreview(draftViewItem.previewViewItem, draftViewItem.environment)

                findViewById<TextView>(R.id.card_type).text =
                    draftViewItem.previewViewItem.type.uppercase()
                // Minute resolution means the time is reported in whole minutes. For example, an
                // update 90 seconds ago counts as 1 minute.
                findViewById<TextView>(R.id.card_updated_at).text = context.getString(
                    R.string.updated_at,
                    DateUtils.getRelativeTimeSpanString(
                        draftViewItem.draft.updatingDate.time,
                        System.currentTimeMillis(),
                        DateUtils.MINUTE_IN_MILLIS
                    )
                )

                findViewById<ImageView>(R.id.btn_delete).setOnClickListener {
                    listener.deleteDraft(draftViewItem.draft)
                }
                setOnClickListener {
                    listener.continueDraft(draftViewItem.draft)
                }
            }
        }

        private fun initPreview(previewViewItem: PreviewViewItem, environment: Environment) {
            with(itemView) {
                findViewById<LayoutView>(R.id.layout_view).init(previewViewItem.size)
                findViewById<LayoutView>(R.id.layout_view).setLayout(previewViewItem.layout)
                findViewById<LayoutView>(R.id.layout_view).useCustomizations(
                    previewViewItem.customizations,
                    environment,
                    0,
                    previewViewItem.skin
                )

                val containerView = findViewById<RotateLayout>(R.id.rotate_container)
                // Casting the row to ConstraintLayout requires item_draft to have a
                // ConstraintLayout root; otherwise the bind throws. A rotated card uses the
                // inverse ratio so the container's shape matches the card turned sideways.
                containerView.setConstraintRatio(
                    this as ConstraintLayout,
                    previewViewItem.run {
                        if (isRotated) size.inverseRatio() else size.ratio()
                    }
                )
                findViewById<RotateLayout>(R.id.rotate_container).apply {
                    // The angle is set on every bind, so a recycled row that was rotated returns
                    // to 0 for an unrotated card.
                    angle = if (previewViewItem.isRotated) 90 else 0
                }
            }
        }
    }

    /**
     * Implemented by the screen hosting the list; the adapter only forwards the tapped draft.
     */
    interface DraftListener {
        fun deleteDraft(draft: Draft)
        fun continueDraft(draft: Draft)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<DraftViewItem>() {
            // Identity is the draft id alone, so an edited draft is updated in place rather than
            // removed and reinserted.
            override fun areItemsTheSame(oldItem: DraftViewItem, newItem: DraftViewItem): Boolean {
                return oldItem.draft.id == newItem.draft.id
            }

            override fun areContentsTheSame(
                oldItem: DraftViewItem, newItem: DraftViewItem
            ) = with(oldItem) {
                draft.updatingDate == newItem.draft.updatingDate &&
                        previewViewItem == newItem.previewViewItem
            }
        }
    }
}
