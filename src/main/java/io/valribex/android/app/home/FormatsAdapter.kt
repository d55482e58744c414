/*
 * Shows Format items in a RecyclerView, one item_format row each, and passes the tapped Format to
 * the listener. ListAdapter diffs each submitted list off the main thread with DIFF_CALLBACK.
 * onCreateViewHolder inflates a row, and onBindViewHolder hands the item at that position to
 * ViewHolder.bind, which fills the cover, name, credits and description.
 */
package io.valribex.android.app.home

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import io.valribex.android.R
import io.valribex.android.app.onepunch.models.Format

class FormatsAdapter(
    private val listener: (Format) -> Unit,
) : ListAdapter<Format, FormatsAdapter.ViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Passing parent with attachToRoot false applies the row's layout params but leaves
        // attaching to RecyclerView.
        return ViewHolder(inflater.inflate(R.layout.item_format, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(format: Format) {
            with(itemView) {
                // A solid blueAccent colour shows until the cover loads; Glide drops any earlier
                // request on this ImageView when a recycled row is rebound.
                Glide.with(context).load(format.cover.standardUrl).apply(
                    RequestOptions().placeholder(
                        ColorDrawable(
                            ContextCompat.getColor(
                                context,
                                R.color.blueAccent,
                            )
                        )
                    )
                ).into(findViewById<ImageView>(R.id.format_cover))
                findViewById<TextView>(R.id.format_name).text = format.name
                // Credits get a trailing plus, so 3 shows as "3+".
                findViewById<TextView>(R.id.format_credits).text = "${format.credits}+"
                findViewById<TextView>(R.id.format_description).text = format.description
                // The listener is set again on every bind, so a recycled row reports the Format it
                // now shows.
                findViewById<ConstraintLayout>(R.id.container).setOnClickListener {
                    listener(format)
                }
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Format>() {
            // Rows match by id, and a matched row is rebound only when Format's equals reports a
            // difference.
            override fun areItemsTheSame(oldItem: Format, newItem: Format) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Format, newItem: Format) = oldItem == newItem
        }
    }
}
