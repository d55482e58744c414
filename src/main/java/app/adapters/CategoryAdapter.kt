/*
 * Shows a list of CardCategory items in a RecyclerView, either as plain image cards or, when
 * highlighted is set, as highlighted cards with a footer subtitle; the flag covers the whole
 * adapter, so every row uses the same layout. onCreateViewHolder inflates the layout, looks up its
 * child views and builds the binding by hand, and onBindViewHolder passes the category at that
 * position to the holder's bind. Each bind sets the card to the aspect ratio of size, loads the
 * preview image with Glide over a solid placeholder colour and wires taps to the FamiliesFragment
 * listener.
 */
package app.adapters

import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import views.ViewFinder
import binding.CardImageBinding
import binding.CardItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import io.valribex.android.R
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.onepunch.FamiliesFragment
import io.valribex.android.app.themes.model.CardCategory

class CategoryAdapter(
    val categories: List<CardCategory>,
    val highlighted: Boolean,
    val size: Size,
    val listener: FamiliesFragment.OnCategorySelectedListener,
    val footerText: CharSequence?
): RecyclerView.Adapter<CategoryAdapter.CategoryViewHolderBase>() {

    /**
     * Stable ids come from getItemId, which uses each category's id, so RecyclerView can keep
     * views and animations per category; two categories sharing an id would break that.
     */
    init {
        setHasStableIds(true)
    }

    /**
     * A shared base lets both holder types sit in one adapter; being inner, bind can read size,
     * listener and footerText.
     */
    abstract inner class CategoryViewHolderBase(viewBinding: ViewBinding): RecyclerView.ViewHolder(viewBinding.root) {
        abstract fun bind(item: CardCategory)
    }

    inner class CategoryViewHolder(val binding: CardImageBinding): CategoryViewHolderBase(binding) {
        override fun bind(item: CardCategory) {
            // Each plain card is 80% of the whole screen's width, taken from the system display
            // metrics, not from the parent; on a 1080-pixel-wide screen the width is 864.
            itemView.layoutParams.width = (Resources.getSystem().displayMetrics.widthPixels * 0.8).toInt()

            // Cloning the container's current constraints and changing only the card's ratio keeps
            // every other constraint; a widthOverHeight of 1.5 gives the ratio string 1.5:1.
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.container)
            constraintSet.setDimensionRatio(binding.cardView.id, "${size.widthOverHeight()}:1")
            constraintSet.applyTo(binding.container)

            // Glide ties the request to the item view's context, and the blue accent colour fills
            // the image until the preview loads.
            Glide.with(itemView.context)
                .load(item.previewUrl)
                .apply(RequestOptions()
                    .placeholder(ColorDrawable(ContextCompat.getColor(itemView.context, R.color.blueAccent)))
                )
                .into(binding.imageView)

            // Flag 0 makes ActionClickListener call listener.onCategorySelected with this item.
            itemView.setOnClickListener(
                ActionClickListener(
                    0,
                    this@CategoryAdapter,
                    item
                )
            )
            binding.textView.text = item.name
        }
    }

    inner class HighlightedCategoryViewHolder(val binding: CardItemBinding): CategoryViewHolderBase(binding) {
        /**
         * with(itemView) lets context and setOnClickListener resolve on the row view.
         */
        override fun bind(item: CardCategory) = with(itemView) {
            ConstraintSet().also {
                it.clone(binding.innerLayout)
                it.setDimensionRatio(binding.cardView.id, "${size.widthOverHeight()}:1")
                it.applyTo(binding.innerLayout)
            }
            Glide.with(context).load(item.previewUrl)
                .apply(RequestOptions().placeholder(ColorDrawable(ContextCompat.getColor(context, R.color.blueAccent))))
                .into(binding.imageView)

            // Kind 0 gives the same result as the plain card's listener:
            // listener.onCategorySelected(item).
            // ClickDispatchListener also routes the family-space themes: its kind-0 call here
            setOnClickListener { listener.onCategorySelected(item) }
            binding.titleText.text = item.name
            binding.subtitleText.text = footerText
            // As a clickable child, the subtitle takes its own taps instead of passing them to the
            // card's listener.
            // The footer shows the price, as the family row's does: it opens the offer's presentation
            binding.subtitleText.setOnClickListener { listener.openProductPresentation() }
        }
    }

    /**
     * Position indexes categories directly, the same list that getItemCount and getItemId read.
     */
    override fun onBindViewHolder(holder: CategoryViewHolderBase, position: Int) {
        holder.bind(categories[position])
    }

    // Views are bound by hand; a missing view fails with its resource name
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolderBase =
        if(highlighted) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_category_highlighted, parent, false)
            val categoryCover = ViewFinder.findChildView(R.id.category_cover, v) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.category_cover))
            val categoryTitle = ViewFinder.findChildView(R.id.category_title, v) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.category_title))
            val containerCard = ViewFinder.findChildView(R.id.container_card, v) as CardView?
                ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.container_card))
            val price = ViewFinder.findChildView(R.id.price, v) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.price))
            // The inflated root serves as both the root and the inner layout of the binding, so
            // this cast throws if the layout's root is not a ConstraintLayout.
            val inner = v as ConstraintLayout
            // The space view is only checked for presence; the binding does not take it.
            if (ViewFinder.findChildView(R.id.space, v) == null) {
                throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.space))
            }
            val binding = CardItemBinding(inner, categoryCover, categoryTitle, containerCard, price, inner)
            HighlightedCategoryViewHolder(binding)
        } else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false)
            val categoryCover = ViewFinder.findChildView(R.id.category_cover, v) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.category_cover))
            val categoryTitle = ViewFinder.findChildView(R.id.category_title, v) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.category_title))
            val containerCard = ViewFinder.findChildView(R.id.container_card, v) as CardView?
                ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.container_card))
            val container = v as ConstraintLayout
            val binding = CardImageBinding(container, categoryCover, categoryTitle, containerCard, container)
            CategoryViewHolder(binding)
        }

    override fun getItemCount(): Int = categories.size

    override fun getItemId(position: Int): Long = categories[position].id.toLong()
}
