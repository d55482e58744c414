/*
 * Shows a RecyclerView list that mixes two kinds of rows: family space cards and gazette message
 * bubbles, both held in the public `items` list. getItemViewType maps each entry's subtype to an
 * ItemType ordinal. onCreateViewHolder inflates the matching layout and builds its binding by
 * hand, and onBindViewHolder casts the entry back to its subtype to fill the row. Card taps report
 * the space id through onItemClicked. The adapter does no diffing itself: callers change `items`
 * directly and must notify it, while FamilySpacesDiffCallback supplies identity and content checks
 * for code that does diff.
 */
package app.jalrelix.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.FlipperTextBinding
import binding.MembersCardBinding
import io.valribex.android.R
import io.valribex.android.app.jalrelix.model.FamilySpacesDataWrapper
import io.valribex.android.app.jalrelix.model.FamilySpacesItemData
import io.valribex.android.app.jalrelix.model.FamilySpacesMessageData
import io.valribex.android.app.ui.views.MembersLayout

class FamilySpacesAdapter(
    val onItemClicked: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list read by getItemCount and getItemAt. It is public and mutable, so every change
     * to it must be followed by a notify call on this adapter, or the RecyclerView keeps showing
     * rows for the old contents.
     */
    val items = ArrayList<FamilySpacesDataWrapper>()

    /**
     * The `when` has no else branch, so it compiles only because FamilySpacesItemData and
     * FamilySpacesMessageData are the only subtypes. The ordinal is matched again in
     * onCreateViewHolder; for example, a message entry yields 1 and gets the message layout.
     * Reordering the enum changes the numbers on both sides alike.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItemAt(position)

        val type = when (item) {
            is FamilySpacesItemData -> ItemType.FAMILY_SPACE
            is FamilySpacesMessageData -> ItemType.MESSAGE
        }

        return type.ordinal
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder class was chosen from this same entry's view type, so the cast to the
        // matching data subtype holds as long as `items` was not changed without a notify.
        if (holder is FenleRixViewHolder) {
            val item = getItemAt(position) as FamilySpacesItemData
            with(holder.binding) {
                nameText.text = item.name

                // A count of 0 uses the dedicated zero string instead of the plural resource. Any
                // other count goes through the plurals with the count as both quantity and format
                // argument; for example, 3 selects the plural form for 3 and passes 3 into it.
                countText.text = (item.totalPosts.takeIf { it != 0 })?.run {
                    holder.itemView.resources.getQuantityString(
                        R.plurals.family_space_item_post_count,
                        this,
                        this
                    ) ?: holder.itemView.resources.getString(R.string.family_space_item_post_count_zero)
                } ?: holder.itemView.resources.getString(R.string.family_space_item_post_count_zero)

                membersLayout.setMemberList(item.memberInitials)

                val status = item.status

                // The status supplies four resources: background, label, text colour and end icon.
                // The icon is tinted with the same colour as the text so the two match.
                with(statusText) {
                    val backgroundRes = status.backgroundRes
                    setBackgroundResource(backgroundRes)
                    text = holder.itemView.resources.getString(status.textRes)

                    val colorRes = status.colorRes
                    val color = ContextCompat.getColor(holder.itemView.context, colorRes)
                    setTextColor(color)

                    val imageRes = status.imageRes
                    val img = ResourcesCompat.getDrawable(root.context.resources, imageRes, null)?.apply {
                        setTint(color)
                    }
                    // Relative placement puts the icon after the text, which is the right side in
                    // left-to-right layouts and the left side in right-to-left ones. A null
                    // drawable simply leaves no icon.
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        /* start = */ null,
                        /* top = */ null,
                        /* end = */ img,
                        /* bottom =*/ null
                    )
                }
                // Each bind replaces the previous listener, so a recycled card always reports the
                // id of the entry it currently shows.
                card.setOnClickListener {
                    onItemClicked(item.id)
                }
            }
        } else if (holder is MessageViewHolder) {
            val item = getItemAt(position) as FamilySpacesMessageData
            with(holder) {
                // isFirstGazette picks between the first-gazette wording and the new-gazette
                // wording.
                val message = if (item.isFirstGazette) R.string.family_spaces_message_first_gazette else R.string.family_spaces_message_new_gazette
                // Child 0 of the flipper is shown with firstText and child 1 with secondText. Only
                // the shown child's text is set, so the hidden one may keep text from an earlier
                // bind, but it stays off screen.
                if (item.stickToLeft) {
                    (itemView as ViewFlipper).displayedChild = 0
                    binding.firstText.setText(message)
                } else {
                    (itemView as ViewFlipper).displayedChild = 1
                    binding.secondText.setText(message)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Both branches bind views by hand. missingId is advanced before each lookup, so when a
        // lookup returns null the thrown exception names the first absent id; for example, a
        // layout without post_count_text reports that name.
        when (viewType) {
            ItemType.FAMILY_SPACE.ordinal -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_family_space, parent, false)
                // Id of the child view being looked up, reported if it is missing
                var missingId = R.id.archive_detail_status
                val statusText = ViewBindings.findChildViewById<TextView>(view, R.id.archive_detail_status)
                if (statusText != null) {
                    // The root itself is the card and is passed both as binding root and as card.
                    // image_button must exist, but it is not kept in the binding.
                    val card = view as CardView
                    missingId = R.id.image_button
                    if (ViewBindings.findChildViewById<ImageView>(view, R.id.image_button) != null) {
                        missingId = R.id.members_layout
                        val membersLayout = ViewBindings.findChildViewById<MembersLayout>(view, R.id.members_layout)
                        if (membersLayout != null) {
                            missingId = R.id.name_text
                            val nameText = ViewBindings.findChildViewById<TextView>(view, R.id.name_text)
                            if (nameText != null) {
                                missingId = R.id.post_count_text
                                val countText = ViewBindings.findChildViewById<TextView>(view, R.id.post_count_text)
                                if (countText != null) {
                                    return FenleRixViewHolder(
                                        MembersCardBinding(card, nameText, card, membersLayout, countText, statusText)
                                    )
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            ItemType.MESSAGE.ordinal -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_family_spaces_message, parent, false)
                // Id of the child view being looked up, reported if it is missing
                var missingId = R.id.arrow_up_left_image
                // The two arrow images and the two container layouts must exist, but only the two
                // texts are kept in the binding, next to the root flipper.
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.arrow_up_left_image) != null) {
                    missingId = R.id.arrow_up_right_image
                    if (ViewBindings.findChildViewById<ImageView>(view, R.id.arrow_up_right_image) != null) {
                        missingId = R.id.message_container_left_layout
                        if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.message_container_left_layout) != null) {
                            missingId = R.id.message_container_right_layout
                            if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.message_container_right_layout) != null) {
                                missingId = R.id.message_left_text
                                val firstText = ViewBindings.findChildViewById<TextView>(view, R.id.message_left_text)
                                if (firstText != null) {
                                    missingId = R.id.message_right_text
                                    val secondText = ViewBindings.findChildViewById<TextView>(view, R.id.message_right_text)
                                    if (secondText != null) {
                                        return MessageViewHolder(
                                            FlipperTextBinding(view as ViewFlipper, firstText, secondText)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            else -> throw IllegalStateException("View type $viewType is incorrect")
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside `items`.
     */
    fun getItemAt(position: Int): FamilySpacesDataWrapper = items[position]

    class FenleRixViewHolder(
        val binding: MembersCardBinding
    ) : RecyclerView.ViewHolder(binding.root)

    class MessageViewHolder(
        val binding: FlipperTextBinding
    ) : RecyclerView.ViewHolder(binding.root)

    enum class ItemType {
        FAMILY_SPACE, MESSAGE
    }

    /**
     * Compares two lists of mixed entries. An item and a message are never the same or equal, even
     * when their ids match.
     */
    class FamilySpacesDiffCallback : DiffUtil.ItemCallback<FamilySpacesDataWrapper>() {

        companion object {
            /**
             * Content sameness relies on each subtype's equals. The annotation silences lint's
             * DiffUtilEquals check on these comparisons.
             */
            @SuppressLint("DiffUtilEquals")
            fun FamilySpacesDataWrapper.isContentSame(other: FamilySpacesDataWrapper): Boolean =
                if (this is FamilySpacesItemData && other is FamilySpacesItemData) {
                    this == other
                } else if (this is FamilySpacesMessageData && other is FamilySpacesMessageData) {
                    this == other
                } else {
                    false
                }

            /**
             * Identity is the id, compared only within the same subtype.
             */
            fun FamilySpacesDataWrapper.isItemSame(other: FamilySpacesDataWrapper): Boolean =
                if (this is FamilySpacesItemData && other is FamilySpacesItemData) {
                    id == other.id
                } else if (this is FamilySpacesMessageData && other is FamilySpacesMessageData) {
                    id == other.id
                } else {
                    false
                }
        }

        override fun areContentsTheSame(oldItem: FamilySpacesDataWrapper, newItem: FamilySpacesDataWrapper): Boolean {
            // The extension functions live in the companion, so with(oldItem) supplies the
            // receiver they need.
            return with(oldItem) {
                isContentSame(other = newItem)
            }
        }

        override fun areItemsTheSame(oldItem: FamilySpacesDataWrapper, newItem: FamilySpacesDataWrapper): Boolean {
            return with(oldItem) {
                isItemSame(other = newItem)
            }
        }
    }

    companion object {
        /**
         * One shared callback instance, since it holds no state.
         */
        val DIFF_CALLBACK = FamilySpacesDiffCallback()
    }
}
