/*
 * Treats two Uris as the same item when their string forms match, and always reports their
 * contents unchanged, so matched items are never rebound for content changes.
 */
package app.ui.common

import android.net.Uri
import androidx.recyclerview.widget.DiffUtil

class UriDiffCallback : DiffUtil.ItemCallback<Uri>() {
    override fun areItemsTheSame(oldItem: Uri, newItem: Uri): Boolean {
        return oldItem.toString() == newItem.toString()
    }

    override fun areContentsTheSame(oldItem: Uri, newItem: Uri): Boolean {
        return true
    }
}
