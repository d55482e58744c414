/*
 * Matches Uris by their string form and treats matching items as unchanged, so DiffUtil never
 * issues content-change updates.
 */
package io.valribex.android.app.core

import android.net.Uri
import androidx.recyclerview.widget.DiffUtil

class UriDiffCallback : DiffUtil.ItemCallback<Uri>() {
    override fun areItemsTheSame(oldItem: Uri, newItem: Uri): Boolean {
        return oldItem.toString() == newItem.toString()
    }

    override fun areContentsTheSame(oldItem: Uri, newItem: Uri) = true
}
