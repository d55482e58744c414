/*
 * Shows a list of categories as cards in a RecyclerView, with the row layout picked by the
 * highlighted flag. onCreateViewHolder inflates that layout into the private ViewHolder, and
 * onBindViewHolder hands each category to bind. bind sizes the card, loads its cover and sends
 * clicks to the shared listener.
 */
package io.valribex.android.app.adapter

import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import io.valribex.android.R
import io.valribex.android.app.data.themes.Category
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.onepunch.FamiliesFragment
import kotlinx.android.synthetic.main.item_category.view.*

class CategoriesAdapter(
    private val categories: List<Category>,
    private val highlighted: Boolean,
    private val size: Size,
    private val listener: FamiliesFragment.OnCategorySelectedListener,
    private val formatCredits: Int,
    private val showCredits: Boolean
) :
    RecyclerView.Adapter<CategoriesAdapter.CategoryViewHolder>() {

    companion object {
        private const val CATEGORY_RATIO = 0.8
    }

    init {
        setHasStableIds(true)
    }

    // Stable ids come straight from the category id, so ids must be unique within the list for
    // RecyclerView to track rows correctly.
    override fun getItemId(position: Int): Long = categories[position].id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val resource = if (highlighted) R.layout.item_category_highlighted else R.layout.item_category
        val view = LayoutInflater.from(parent.context)
            .inflate(resource, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(categories[position])
    }

    override fun getItemCount(): Int = categories.size

    abstract inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(category: Category)
    }

    private inner class ViewHolder(view: View) : CategoryViewHolder(view) {
        override fun bind(category: Category) = with(itemView) {
            if (!highlighted) {
                // Plain cards take 80% of the full screen width rather than the parent's width,
                // for example 1080 px becomes 864 px, so the next card peeks in.
                layoutParams.width = (Resources.getSystem().displayMetrics.widthPixels * CATEGORY_RATIO).toInt()
            }

            // Copies the row's current constraints, changes only the card's aspect ratio, then
            // writes them back; a ratio of 1.5 gives "1.5:1", a card 1.5 times as wide as it is
            // tall.
            val constraints = ConstraintSet()
            constraints.clone(root)
            constraints.setDimensionRatio(container_card.id, "${size.ratio()}:1")
            constraints.applyTo(root)

            // The accent color is shown as a placeholder until the preview image arrives.
            Glide.with(context)
                .load(category.cover?.previewUrl)
                .apply(RequestOptions().placeholder(ColorDrawable(ContextCompat.getColor(context, R.color.blueAccent))))
                .into(category_cover)

            setOnClickListener { this@CategoriesAdapter.listener.onCategorySelected(category) }
            category_title.text = category.name
            // showCredits is fixed for the adapter, so recycled rows never need the label hidden
            // again; the safe calls let bind work with a layout that lacks format_credits.
            if (showCredits) {
                format_credits?.visibility = View.VISIBLE
                format_credits?.run {
                    // formatCredits picks the plural form and is also the number formatted into
                    // the text.
                    text = this.context.resources.getQuantityString(R.plurals.x_credits, formatCredits, formatCredits)
                    setOnClickListener {
                        this@CategoriesAdapter.listener.onInfoPressed()
                    }
                }
            }
        }
    }
}
