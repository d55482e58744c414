/*
 * Sends a row click to the adapter chosen by kind: 0 passes the CardThemeAndLayout to
 * ThemeAdapter.onThemeClick, as ThemeAdapter rows do, and any other value gives
 * OngoingGazetteAdapter the post's id.
 */
package app.adapters

import android.view.View
import androidx.recyclerview.widget.ListAdapter
import app.jalrelix.adapter.OngoingGazetteAdapter
import io.valribex.android.app.creation.model.CardThemeAndLayout
import io.valribex.android.app.jalrelix.model.OngoingGazettePostData

class ItemClickListener(
    private val owner: ListAdapter<*, *>,
    private val argument: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = owner as ThemeAdapter
                val layout = argument as CardThemeAndLayout
                adapter.onThemeClick(layout)
                return
            }
            else -> {
                val adapter = owner as OngoingGazetteAdapter
                val data = argument as OngoingGazettePostData
                // Only the id leaves the row, not the whole post data.
                adapter.onItemClicked(data.id)
                return
            }
        }
    }
}
