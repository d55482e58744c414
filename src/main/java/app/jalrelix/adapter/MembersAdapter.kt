/*
 * Lists family members from a list submitted to the ListAdapter, diffed with DIFF_CALLBACK. Each
 * row shows the name and an avatar tinted from a fixed palette by position. It also shows a
 * payment icon for the paymaster and a delete button only for members that can be removed; that
 * button reports the member id through onDeleteClicked. onCreateViewHolder binds the views by hand
 * and throws if one is absent.
 */
package app.jalrelix.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.MemberItemBinding
import io.valribex.android.R
import io.valribex.android.app.jalrelix.model.MemberItemLiveData

class MembersAdapter(
    val onDeleteClicked: (Int) -> Unit
) : ListAdapter<MemberItemLiveData, MembersAdapter.MemberViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val item = getItem(position)
        // The palette cycles by row position, not by member; for example, position 5 gives 5 % 4 =
        // 1, which is yellow. The colour therefore follows where a member sits in the list at bind
        // time.
        val backgroundColor = AVATAR_COLORS[position % AVATAR_COLORS.size]
        with(holder.binding) {
            ImageViewCompat.setImageTintList(
                avatarImage,
                ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.context, backgroundColor))
            )
            nameText.text = item.name
            // False hides the icon with GONE, so it takes no space in the row.
            paymentImage.isVisible = item.isPaymaster
            deleteButton.run {
                // The listener is set even when the button is hidden; a GONE view receives no
                // taps. The click reports the id captured at this bind.
                visibility = if (item.canBeDeleted) View.VISIBLE else View.GONE
                setOnClickListener { onDeleteClicked(item.id) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_member, parent, false)
        // Id of the child view being looked up, reported if it is missing
        var missingId = R.id.avatar_image
        // missingId moves ahead of each lookup, so the exception names the first child not found.
        // The root must be a ConstraintLayout or the cast throws.
        val avatarImage = ViewBindings.findChildViewById<ImageView>(view, R.id.avatar_image)
        if (avatarImage != null) {
            missingId = R.id.delete_button
            val deleteButton = ViewBindings.findChildViewById<ImageView>(view, R.id.delete_button)
            if (deleteButton != null) {
                missingId = R.id.member_payment_image
                val paymentImage = ViewBindings.findChildViewById<ImageView>(view, R.id.member_payment_image)
                if (paymentImage != null) {
                    missingId = R.id.name_text
                    val nameText = ViewBindings.findChildViewById<TextView>(view, R.id.name_text)
                    if (nameText != null) {
                        return MemberViewHolder(
                            MemberItemBinding(view as ConstraintLayout, avatarImage, deleteButton, paymentImage, nameText)
                        )
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    class MemberViewHolder(val binding: MemberItemBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val TYPE = 0
        }
    }

    companion object {
        /**
         * These are colour resource ids, not colour values; onBindViewHolder resolves them with
         * ContextCompat.getColor at bind time.
         */
        val AVATAR_COLORS = intArrayOf(R.color.blue, R.color.yellow, R.color.red, R.color.green)
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MemberItemLiveData>() {

            // Rows are matched by id, and a matched row is rebound only when equals reports a
            // difference.
            override fun areItemsTheSame(oldItem: MemberItemLiveData, newItem: MemberItemLiveData): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: MemberItemLiveData, newItem: MemberItemLiveData): Boolean {
                return oldItem == newItem
            }
        }
    }
}
