/*
 * Shows a fixed list of color strings as tinted swatches and remembers the last one picked in
 * selectedColor. A tap reports the color to the listener, stores it, and redraws every row so the
 * check mark moves to the tapped swatch. The check mark's tint is picked from the swatch's
 * luminance so it contrasts with the color beneath it.
 */
package io.valribex.android.app.iguane.edition

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.graphics.ColorUtils
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import io.valribex.android.R

class ColorListAdapter(
    private val colors: List<String>,
    private var selectedColor: String? = null,
    private var listener: ColorSelectListener
) :
    RecyclerView.Adapter<ColorListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_color, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(colors[position])

    override fun getItemCount(): Int =
        colors.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(color: String) = with(itemView) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
            // each entry in colors must be in a form it accepts.
            val parsedColor = Color.parseColor(color)
            // SRC_IN keeps the background's shape and fills its pixels with the parsed color.
            itemView.background.colorFilter =
                PorterDuffColorFilter(parsedColor, PorterDuff.Mode.SRC_IN)

            setOnClickListener {
                listener.onColorSelected(color)
                selectedColor = color
                // The whole list is redrawn because the previously selected row's position is not
                // tracked.
                this@ColorListAdapter.notifyDataSetChanged()
            }

            val imageView = findViewById<ImageView>(R.id.customize_color_selection)
            // Plain string comparison: "#FFFFFF" and "#ffffff" do not match, though they are the
            // same color.
            imageView.visibility =
                if (selectedColor == color) View.VISIBLE else View.GONE
            ImageViewCompat.setImageTintList(
                findViewById(
                    R.id.customize_color_selection
                ),
                ColorStateList.valueOf(
                    if (ColorUtils.calculateLuminance(parsedColor) < 0.5) {
                        Color.WHITE
                    } else {
                        Color.BLACK
                    }
                )
            )
        }
    }

    interface ColorSelectListener {
        fun onColorSelected(color: String)
    }
}
