/*
 * Shows autofill options as item_autofill_option rows and passes the chosen option's int list to
 * the listener. Recycled rows are rebound, so bind sets every view each time.
 */
package io.valribex.android.app.ixritra.autofill

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.valribex.android.R

class AutofillOptionsAdapter(
    private val options: List<AutofillOptionViewItem>,
    private val listener: (List<Int>) -> Unit
) : RecyclerView.Adapter<AutofillOptionsAdapter.ViewHolder>() {

    override fun getItemCount(): Int = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_autofill_option, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(options[position])
    }

    /**
     * This is an inner class so that bind can reach the adapter's listener.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(option: AutofillOptionViewItem) {
            itemView.findViewById<TextView>(R.id.title).text = option.title
            // A null description is hidden with GONE so it takes no space. Setting its text
            // afterwards still clears old text left from a recycled row.
            itemView.findViewById<TextView>(R.id.description)
                .setVisibility(if (option.description != null) View.VISIBLE else View.GONE)
            itemView.findViewById<TextView>(R.id.description).text = option.description
            itemView.findViewById<Button>(R.id.choose)
                .setOnClickListener { listener(option.option) }
        }
    }
}
