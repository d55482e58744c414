package io.valribex.android.app.creation.signature

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.valribex.android.R
import io.valribex.android.app.core.UriDiffCallback
import kotlinx.android.synthetic.main.item_signature.view.*

class SignaturesAdapter(private val listener: OnSignatureListener)
    : ListAdapter<Uri, SignaturesAdapter.ViewHolder>(UriDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_signature, parent, false)

        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val signatureItem = getItem(position)

        holder.bind(signatureItem)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(uri: Uri) {
            val view = itemView

            // Glide.with(view) ties the load to the view's lifecycle and replaces any earlier
            // request on the same target.
            Glide.with(view)
                .load(uri)
                .into(view.signature)

            // Holders are recycled, so listeners are reset on every bind to capture this item's
            // URI rather than a previous one.
            view.signature.setOnClickListener {
                listener.onSignatureSelected(uri)
            }

            // Only user-created signatures stored as local files can be deleted
            view.delete_signature.isVisible = uri.scheme == "file"

            // onSignatureDeleted is reachable only for "file" URIs because the button is hidden
            // otherwise. The fragment relies on this, since Uri.toFile() throws for any other
            // scheme.
            view.delete_signature.setOnClickListener {
                listener.onSignatureDeleted(uri)
            }
        }
    }
}
