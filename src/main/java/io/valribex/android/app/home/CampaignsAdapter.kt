/*
 * Binds campaigns to cards in a RecyclerView. Each card takes its background and text colours from
 * the campaign and is sized to 80% of the screen width. Its icon is loaded with Glide, and message
 * text wrapped in double asterisks is shown bold. A tap on the card's container passes the
 * campaign to the listener. The list diffs items by type plus expiry as identity, and by full
 * equality for contents.
 */
package io.valribex.android.app.home

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import io.valribex.android.R
import io.valribex.android.app.data.model.Campaign

import java.util.regex.Pattern

class CampaignsAdapter(val listener: (Campaign) -> Unit) :
    ListAdapter<Campaign, CampaignsAdapter.ViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_campaign, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(campaign: Campaign) {
            // Color.parseColor throws IllegalArgumentException on an unparseable string, so both
            // campaign colours must be valid colour strings.
            itemView.findViewById<ConstraintLayout>(R.id.root)
                .setBackgroundColor(Color.parseColor(campaign.backgroundColor))
            // The width comes from the whole display, not the parent; for example, a 1080 px
            // screen gives an 864 px card.
            itemView.layoutParams.width =
                (Resources.getSystem().displayMetrics.widthPixels * CAMPAIGN_RATIO).toInt()

            val textColor = Color.parseColor(campaign.color)

            itemView.findViewById<TextView>(R.id.campaign_title).apply {
                // A null title collapses the view, so the message takes its place in the layout.
                visibility = if (campaign.title != null) View.VISIBLE else View.GONE
                text = campaign.title
                setTextColor(textColor)
            }

            itemView.findViewById<TextView>(R.id.campaign_message).apply {
                text = campaign.description.boldText()
                setTextColor(textColor)
            }

            Glide.with(itemView).load(campaign.iconUrl)
                .into(itemView.findViewById<ImageView>(R.id.campaign_icon))

            itemView.findViewById<View>(R.id.container).setOnClickListener { listener(campaign) }
        }

        /**
         * Converts message with "**" to actual bold text
         */
        private fun String.boldText(): SpannableStringBuilder {
            val matcher = pattern.matcher(this)
            val cs = SpannableStringBuilder(this)
            val spans = ArrayList<StyleSpan>()
            // The first pass spans each whole match, markers included, so that the spans follow
            // their text as the markers are deleted below.
            while (matcher.find()) {
                val span = StyleSpan(Typeface.BOLD)
                cs.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spans.add(span)
            }

            // Two characters are cut at each span's start and end. For example, in "a **b** c" the
            // span covers 2..7; the first cut leaves "a b** c" with span 2..5, and the second
            // leaves "a b c" with only b bold.
            for (span in spans) {
                cs.replace(cs.getSpanStart(span), cs.getSpanStart(span) + 2, "")
                cs.replace(cs.getSpanEnd(span) - 2, cs.getSpanEnd(span), "")
            }
            return cs
        }
    }

    companion object {
        private const val CAMPAIGN_RATIO = 0.8F
        /**
         * The non-greedy group makes "**a** and **b**" two matches. A lone "**" is left as literal
         * text, and a pair split across a line break is not matched.
         */
        private val pattern: Pattern = Pattern.compile("(\\*\\*)(.*?)(\\*\\*)")

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Campaign>() {
            // Two campaigns with the same type and expiry time count as the same item, and their
            // card is updated in place.
            override fun areItemsTheSame(oldItem: Campaign, newItem: Campaign): Boolean =
                oldItem.type == newItem.type && oldItem.expiresAt == newItem.expiresAt

            override fun areContentsTheSame(oldItem: Campaign, newItem: Campaign): Boolean =
                oldItem == newItem
        }
    }
}
