/*
 * Shows Product items in a RecyclerView using the item_format row layout, and lets ListAdapter
 * diff each submitted list. Rows are matched by product code and rebound when the products differ
 * under equals. Each row loads its cover with Glide behind a color placeholder and shows the name,
 * credits and description. Taps on the row are reported to the listener passed to the constructor.
 */
package io.valribex.android.app.set

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import io.valribex.android.R
import io.valribex.android.app.set.models.Product
import kotlinx.android.synthetic.main.item_format.view.*

class ProductsAdapter(private val listener: (Product) -> Unit) : ListAdapter<Product, ProductsAdapter.ViewHolder>(DIFF_CALLBACK) {

  companion object {
    private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Product>() {

      override fun areItemsTheSame(oldItem: Product, newItem: Product): Boolean {
        // The code is the identity key, so two products sharing a code count as the same row.
        return oldItem.code == newItem.code
      }

      override fun areContentsTheSame(oldItem: Product, newItem: Product): Boolean {
        // Uses Product's equals, so any difference it detects triggers a rebind of the matched
        // row.
        return oldItem == newItem
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LayoutInflater.from(parent.context)
      .inflate(R.layout.item_format, parent, false)
      .let { ViewHolder(it) }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

  inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(product: Product) = itemView.run {
      Glide.with(context).load((product.cover.standardUrl))
          .apply(RequestOptions().placeholder(ColorDrawable(ContextCompat.getColor(context, R.color.blueAccent))))
          .into(format_cover)
      format_name.text = product.name
      // With moreCredits the count is shown as a lower bound, so 5 becomes "5+" and the icon is
      // visible. Otherwise the plural resource gets credits both as the quantity and as the format
      // argument.
      if (product.moreCredits) {
        format_credits.text = "${product.credits}+"
        credits_icon.visibility = View.VISIBLE
      } else {
        format_credits.text = resources.getQuantityString(R.plurals.x_credits, product.credits, product.credits)
        credits_icon.visibility = View.GONE
      }
      format_description.text = product.description
      // The lambda captures this product, and every bind sets a new one, so a recycled row reports
      // its current item.
      container.setOnClickListener { listener(product) }
    }

  }

}
