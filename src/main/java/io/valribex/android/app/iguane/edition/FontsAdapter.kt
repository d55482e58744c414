/*
 * Lists fonts, each label drawn in its own typeface from FontHelper, and marks the row whose key
 * equals selectedFont. A tap reports the key to the listener, stores it as selectedFont, and
 * redraws all rows so the marker moves to the tapped font.
 */
package io.valribex.android.app.iguane.edition

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.valribex.android.R
import io.valribex.android.app.iguane.FontHelper
import io.valribex.android.app.iguane.models.FontDescription

class FontsAdapter(
    private val fonts: List<FontDescription>,
    private var selectedFont: String? = null,
    private var listener: OnFontChooseListener
) : RecyclerView.Adapter<FontsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FontsAdapter.ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_font, parent, false))

    override fun onBindViewHolder(holder: FontsAdapter.ViewHolder, position: Int) =
        holder.bind(fonts[position])

    override fun getItemCount(): Int =
        fonts.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(font: FontDescription) = with(itemView) {

            val textView: TextView = findViewById(R.id.text)
            // The typeface is looked up by key on every bind, so recycled rows always show the
            // font of their current item.
            textView.typeface = FontHelper.getTypeface(resources, font.key)

            findViewById<View>(R.id.selected).apply {
                // When selectedFont is null, no row shows the marker.
                visibility = if (selectedFont == font.key) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            setOnClickListener {
                listener.onFontSelected(font.key)
                selectedFont = font.key
                // A full refresh is needed because the old selected row's position is not kept.
                this@FontsAdapter.notifyDataSetChanged()
            }
        }
    }

    interface OnFontChooseListener {
        fun onFontSelected(fontName: String)
    }
}
