/*
 * Displays campaigns in a RecyclerView. ListAdapter compares each submitted list with
 * DIFF_CALLBACK, onCreateViewHolder inflates item_campaign and checks its child views into a
 * CampaignBinding, and onBindViewHolder fills that binding from one campaign. Colours come from
 * the campaign's own colour strings, the description's double-asterisk markup becomes bold text,
 * and a tap on the container is routed through a DispatchClickListener built with the adapter and
 * the campaign.
 */
package app.offers2

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import binding.CampaignBinding
import com.bumptech.glide.Glide
import contacts.DispatchClickListener
import io.valribex.android.R
import io.valribex.android.app.data.model.Campaign
import java.util.regex.Pattern
import views.ViewFinder

class CampaignsAdapter(
	listener: OnCampaignSelectedReference
): ListAdapter<Campaign, CampaignsAdapter.CampaignViewHolder>(DIFF_CALLBACK) {

	/**
	 * Keeps the listener as a function of a campaign; each bound click listener receives the
	 * adapter itself rather than this value.
	 */
	val onCampaignClick: (Campaign) -> Unit = listener

	companion object {
		/**
		 * The lazy .*? keeps "**a** and **b**" as two matches instead of one running from the
		 * first to the last pair of asterisks.
		 */
		private val BOLD_PATTERN = Pattern.compile("(\\*\\*)(.*?)(\\*\\*)")

		@JvmField
		val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Campaign>() {
			override fun areItemsTheSame(oldItem: Campaign, newItem: Campaign): Boolean {
				// Identity is type plus expiry, so two campaigns sharing both are treated as one
				// item whose contents are then compared.
				return oldItem.type == newItem.type && oldItem.expiresAt == newItem.expiresAt
			}

			override fun areContentsTheSame(oldItem: Campaign, newItem: Campaign): Boolean {
				return oldItem == newItem
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CampaignViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.item_campaign, parent, false)
		// Tracks which ID is being looked up, so the exception below names the first missing view.
		var missingId = R.id.campaign
		val campaign = ViewFinder.findChildView(R.id.campaign, view) as ConstraintLayout?
		if (campaign != null) {
			missingId = R.id.campaign_icon
			val campaignIcon = ViewFinder.findChildView(R.id.campaign_icon, view) as ImageView?
			if (campaignIcon != null) {
				missingId = R.id.campaign_message
				val campaignMessage = ViewFinder.findChildView(R.id.campaign_message, view) as TextView?
				if (campaignMessage != null) {
					missingId = R.id.campaign_title
					val campaignTitle = ViewFinder.findChildView(R.id.campaign_title, view) as TextView?
					if (campaignTitle != null) {
						missingId = R.id.container
						val container = ViewFinder.findChildView(R.id.container, view)
						if (container != null) {
							// The inflated root must be a CardView, or this cast throws
							// ClassCastException.
							return CampaignViewHolder(
								CampaignBinding(
									view as CardView,
									campaign,
									campaignIcon,
									campaignMessage,
									campaignTitle,
									container
								)
							)
						}
					}
				}
			}
		}
		throw NullPointerException(
			"Missing required view with ID: " + view.resources.getResourceName(missingId)
		)
	}

	override fun onBindViewHolder(holder: CampaignViewHolder, position: Int) {
		val campaign = getItem(position)
		val itemView = holder.itemView

		/* -- Tint the container -- */
		holder.binding.campaign.setBackgroundColor(Color.parseColor(campaign.backgroundColor))

		/* -- Set the sizing for the campaign item -- */
		itemView.layoutParams.width = (Resources.getSystem().displayMetrics.widthPixels * 0.8F).toInt()

		val textColor = Color.parseColor(campaign.color)

		with (holder.binding) {
			/* -- Set the visibility of components -- */
			campaignTitle.visibility = if (campaign.title != null) View.VISIBLE else View.GONE

			/* -- Set the content of components -- */
			campaignTitle.text = campaign.title
			campaignTitle.setTextColor(textColor)

			// A null description sets the text to null and clears the previous item's message.
			campaignMessage.text = campaign.description?.replaceMarkdownWithStylesInformationSpan()
			campaignMessage.setTextColor(textColor)

			Glide.with(itemView).load(campaign.iconUrl).into(campaignIcon)

			// A new listener on each bind makes a tap refer to the campaign currently shown, not
			// the one left from a recycled item.
			container.setOnClickListener(
				DispatchClickListener(1, this@CampaignsAdapter, campaign)
			)
		}
	}

	class CampaignViewHolder(
		val binding: CampaignBinding
	): RecyclerView.ViewHolder(binding.root) {
		companion object {
			const val TYPE = 0
		}
	}

	/**
	 * Turns text wrapped in double asterisks into bold spans and removes the asterisks
	 */
	private inline fun String.replaceMarkdownWithStylesInformationSpan(): SpannableStringBuilder {

		val matcher = BOLD_PATTERN.matcher(this);

		val spannedString = SpannableStringBuilder(this)
		val boldSpans = ArrayList<StyleSpan>();

		// Spans are only collected here, because the matcher works on the original string and
		// editing the builder now would shift its offsets.
		while (matcher.find()) {
			val boldSpan = StyleSpan(Typeface.BOLD);
			spannedString.setSpan(boldSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			boldSpans.add(boldSpan);
		}

		// Positions are read live from the builder, which moves the spans as earlier asterisks are
		// removed. For "Get **50%** off" the span is 4..11; removing the first pair gives 4..9,
		// and removing the last gives "Get 50% off" bold over 4..7.
		for (boldSpan in boldSpans) {
			spannedString.replace(
				spannedString.getSpanStart(boldSpan),
				spannedString.getSpanStart(boldSpan) + 2,
				""
			)

			spannedString.replace(
				spannedString.getSpanEnd(boldSpan) - 2,
				spannedString.getSpanEnd(boldSpan),
				""
			)
		}

		return spannedString
	}
}
