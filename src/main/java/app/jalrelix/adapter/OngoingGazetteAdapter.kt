/*
 * Feeds a RecyclerView with a mixed list of gazette rows: posts, an info block, a header, section
 * titles, a footer and empty spacers. Each submitted list is diffed with DIFF_CALLBACK. Each row's
 * runtime class picks a ViewType ordinal, onCreateViewHolder turns that ordinal into a matching
 * binding and holder, and onBindViewHolder casts the row back to fill that binding. Clicks and
 * drag touches go to listener objects that receive this adapter, which holds the constructor
 * callbacks. getPostPosition and getPostItem turn an adapter position into a post and its rank
 * among posts alone.
 */
package app.jalrelix.adapter

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import io.valribex.android.R
import io.valribex.android.app.jalrelix.model.OngoingGazetteDataWrapper
import io.valribex.android.app.jalrelix.model.OngoingGazetteEmptyData
import io.valribex.android.app.jalrelix.model.OngoingGazetteFooterData
import io.valribex.android.app.jalrelix.model.OngoingGazetteHeaderData
import io.valribex.android.app.jalrelix.model.OngoingGazetteInfoData
import io.valribex.android.app.jalrelix.model.OngoingGazettePostData
import io.valribex.android.app.jalrelix.model.OngoingGazetteSectionData

import app.adapters.AdapterClickListener
import app.adapters.ItemClickListener

import binding.ItemOngoingGazetteEmptyBinding
import binding.ItemOngoingGazetteFooterBinding
import binding.ItemOngoingGazetteHeaderBinding
import binding.ItemOngoingGazetteInfoBinding
import binding.ItemOngoingGazettePostBinding
import binding.ItemOngoingGazetteSectionBinding

/**
 * The five callbacks are public properties, so the listener objects can reach them through the
 * adapter reference they are given.
 */
class OngoingGazetteAdapter(
    val onItemClicked: (Int) -> Unit,
    val onStartDrag: (ViewHolder) -> Unit,
    val onThemeClicked: () -> Unit,
    val onAddAddressClicked: () -> Unit,
    val onUpdatePaymentClicked: () -> Unit
) : ListAdapter<OngoingGazetteDataWrapper, ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<OngoingGazetteDataWrapper>() {
                // Two rows are the same item only when they share a subtype and an id. Rows of
                // different subtypes never match, even with equal ids, so a header with id 5
                // replaced by a post with id 5 is diffed as one removal plus one insertion.
                override fun areItemsTheSame(
                    oldItem: OngoingGazetteDataWrapper,
                    newItem: OngoingGazetteDataWrapper
                ) =
                    if (oldItem is OngoingGazettePostData && newItem is OngoingGazettePostData) {
                        oldItem.id == newItem.id
                    } else if (oldItem is OngoingGazetteInfoData && newItem is OngoingGazetteInfoData) {
                        oldItem.id == newItem.id
                    } else if (oldItem is OngoingGazetteHeaderData && newItem is OngoingGazetteHeaderData) {
                        oldItem.id == newItem.id
                    } else if (oldItem is OngoingGazetteSectionData && newItem is OngoingGazetteSectionData) {
                        oldItem.id == newItem.id
                    } else if (oldItem is OngoingGazetteFooterData && newItem is OngoingGazetteFooterData) {
                        oldItem.id == newItem.id
                    } else {
                        oldItem is OngoingGazetteEmptyData && newItem is OngoingGazetteEmptyData &&
                            oldItem.id == newItem.id
                    }

                // DiffUtil calls this only for pairs that areItemsTheSame accepted. Every
                // matching-type branch falls back to equals, and a false result makes that row
                // rebind in place instead of being moved or recreated.
                override fun areContentsTheSame(
                    oldItem: OngoingGazetteDataWrapper,
                    newItem: OngoingGazetteDataWrapper
                ) =
                    if (oldItem is OngoingGazettePostData && newItem is OngoingGazettePostData) {
                        oldItem == newItem
                    } else if (oldItem is OngoingGazetteInfoData && newItem is OngoingGazetteInfoData) {
                        oldItem == newItem
                    } else if (oldItem is OngoingGazetteHeaderData && newItem is OngoingGazetteHeaderData) {
                        oldItem == newItem
                    } else if (oldItem is OngoingGazetteSectionData && newItem is OngoingGazetteSectionData) {
                        oldItem == newItem
                    } else if (oldItem is OngoingGazetteFooterData && newItem is OngoingGazetteFooterData) {
                        oldItem == newItem
                    } else {
                        oldItem is OngoingGazetteEmptyData && newItem is OngoingGazetteEmptyData &&
                            oldItem == newItem
                    }
            }
    }

    var items: List<OngoingGazetteDataWrapper>? = null
    internal val spanCount: Int = 93

    /**
     * The result is the rank of the first post at or after position, counted among posts only. For
     * example, with [Header, Section, PostA, PostB], position 1 walks to PostA, and indexOf in the
     * filtered list [PostA, PostB] gives 0.
     */
    fun getPostPosition(position: Int) =
        currentList.filterIsInstance<OngoingGazettePostData>().indexOf(getPostItem(position))

    // Walks forward from the given position until a post item is found.
    fun getPostItem(position: Int): OngoingGazettePostData {
        // Precondition: some post must sit at or after position, or the walk passes the end of
        // currentList and getItem throws. Each non-post row adds one level of recursion.
        val item = getItem(position)
        return if (item is OngoingGazettePostData) item else getPostItem(position + 1)
    }

    /**
     * The when has no else branch, which compiles only because these six classes cover every
     * OngoingGazetteDataWrapper subtype. Adding a subtype therefore forces a new ViewType here.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is OngoingGazettePostData -> ViewType.POST.ordinal
        is OngoingGazetteInfoData -> ViewType.INFO.ordinal
        is OngoingGazetteHeaderData -> ViewType.HEADER.ordinal
        is OngoingGazetteSectionData -> ViewType.SECTION.ordinal
        is OngoingGazetteFooterData -> ViewType.FOOTER.ordinal
        is OngoingGazetteEmptyData -> ViewType.EMPTY.ordinal
    }

    /**
     * This mirrors getItemViewType ordinal for ordinal. Any value it does not produce reaches the
     * else branch and throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        ViewType.POST.ordinal -> PostViewHolder(
            ItemOngoingGazettePostBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        ViewType.INFO.ordinal ->
            InfoViewHolder(
                ItemOngoingGazetteInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

        ViewType.HEADER.ordinal -> HeaderViewHolder(
            ItemOngoingGazetteHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        ViewType.SECTION.ordinal -> SectionViewHolder(
            ItemOngoingGazetteSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        ViewType.FOOTER.ordinal -> FooterViewHolder(
            ItemOngoingGazetteFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        ViewType.EMPTY.ordinal -> EmptyViewHolder(
            ItemOngoingGazetteEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
        else -> throw IllegalStateException("View type $viewType is incorrect")
    }

    override fun getItemCount() = currentList.size

    /**
     * The casts below hold because the holder class was chosen from the view type of the same row
     * class. Listeners are set again on every bind because holders are recycled across rows.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is PostViewHolder -> {
                // The post image loads through Glide and shows a blueAccent colour placeholder
                // until it arrives.
                val post = getItem(position) as OngoingGazettePostData
                with(holder.binding) {
                    // number is zero-based, so a post with number 0 is shown as "1".
                    positionText.text = (post.number + 1).toString()
                    titleText.text = holder.itemView.resources.getString(
                        R.string.ongoing_gazette_post_title,
                        post.author
                    )
                    captionText.text = post.caption
                    (Glide.with(holder.itemView.context).load(post.imageUrl)
                        .apply(RequestOptions()
                            .placeholder(ColorDrawable(ContextCompat.getColor(holder.itemView.context, R.color.blueAccent))))
                        .into(postImage))

                    // The drag handle forwards touches with action code 0, and the whole row
                    // forwards clicks with the post and code 1.
                    grabberImage.setOnTouchListener(DelegatingTouchListener(0, this@OngoingGazetteAdapter, holder))
                    root.setOnClickListener(ItemClickListener(this@OngoingGazetteAdapter, post, 1))
                }
            }

            is InfoViewHolder -> {
                val item = getItem(position) as OngoingGazetteInfoData
                with(holder.binding) {
                    // GONE rather than INVISIBLE, so hidden blocks take up no space and the info
                    // row shrinks to the parts that are shown.
                    addressLayout.visibility = if (item.showAddressItem) View.VISIBLE else View.GONE
                    subscriptionLayout.visibility =
                        if (item.showSubscriptionItem) View.VISIBLE else View.GONE

                    addAddressButton.setOnClickListener(AdapterClickListener(this@OngoingGazetteAdapter, 1))
                    paymentMethodErrorLayout.visibility = if (item.showPaymentMethodError) View.VISIBLE else View.GONE
                    paymentMethodErrorButton.setOnClickListener(DelegatingClickListener(this@OngoingGazetteAdapter))
                }
            }

            is HeaderViewHolder -> {
                val item = getItem(position) as OngoingGazetteHeaderData
                with(holder.binding) {
                    // A zero count uses the dedicated zero string. Otherwise the plural form is
                    // chosen by maxPostCount, not postCount, and both numbers are passed as
                    // arguments. For example, postCount 3 and maxPostCount 5 pick the quantity
                    // form for 5 and format it with 3 and 5.
                    postCountText.text =
                        item.postCount.takeIf { it != 0 }?.let {
                            postCountText.resources.getQuantityString(
                                R.plurals.ongoing_gazette_post_count,
                                item.maxPostCount,
                                it,
                                item.maxPostCount
                            )
                        } ?: postCountText.resources.getString(
                            R.string.ongoing_gazette_post_count_zero,
                            item.maxPostCount
                        )
                    // A null selectedTheme falls back to the label with no argument. Otherwise the
                    // theme is inserted into the button text.
                    themesButton.text =
                        item.selectedTheme?.let {
                            themesButton.resources.getString(R.string.ongoing_gazette_themes_button, item.selectedTheme)
                        } ?: themesButton.resources.getString(R.string.ongoing_gazette_themes_button_empty)
                    themesButton.setOnClickListener(ActionClickListener(0, this@OngoingGazetteAdapter))
                }
            }

            is SectionViewHolder -> {
                val item = getItem(position) as OngoingGazetteSectionData
                with(holder.binding) {
                    // titleRes is a string resource id that is resolved at bind time.
                    titleText.text = holder.itemView.resources.getString(item.titleRes)
                    starImage.visibility = if (item.hasStar) View.VISIBLE else View.GONE
                }
            }

            is FooterViewHolder -> {
                val item = getItem(position) as OngoingGazetteFooterData
                holder.binding.footerText.text = holder.itemView.resources.getString(item.titleRes)
            }

            is EmptyViewHolder -> {
                val item = getItem(position) as OngoingGazetteEmptyData
                with(holder.binding) {
                    // All four sides are set each time, so a recycled spacer never keeps an
                    // earlier top padding. addExtraMargin selects space_huge, and otherwise the
                    // top padding is 0.
                    root.setPadding(
                        0,
                        if (item.addExtraMargin) {
                            holder.itemView.resources.getDimensionPixelSize(R.dimen.space_huge)
                        } else {
                            0
                        },
                        0,
                        0
                    )
                }
            }
        }
    }

    /**
     * Each ordinal, from 0 to 5, is the view type integer that RecyclerView sees.
     */
    enum class ViewType {
        POST,
        INFO,
        HEADER,
        SECTION,
        FOOTER,
        EMPTY
    }

    /**
     * The holders are inner classes, so each one keeps a reference to this adapter. The binding
     * exposes the views that onBindViewHolder fills.
     */
    inner class PostViewHolder(val binding: ItemOngoingGazettePostBinding) : ViewHolder(binding.root)

    inner class InfoViewHolder(val binding: ItemOngoingGazetteInfoBinding) :
        ViewHolder(binding.root)

    inner class HeaderViewHolder(val binding: ItemOngoingGazetteHeaderBinding) :
        ViewHolder(binding.root)

    inner class SectionViewHolder(val binding: ItemOngoingGazetteSectionBinding) :
        ViewHolder(binding.root)

    inner class FooterViewHolder(val binding: ItemOngoingGazetteFooterBinding) :
        ViewHolder(binding.root)

    inner class EmptyViewHolder(val binding: ItemOngoingGazetteEmptyBinding) :
        ViewHolder(binding.root)
}
