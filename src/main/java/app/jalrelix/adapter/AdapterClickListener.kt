package app.jalrelix.adapter

import android.view.View
import androidx.recyclerview.widget.ListAdapter
import app.ixritra.ui.IxritraPagesAdapter

/**
 * Type 0 requires a PostAdapter. Any other type requires a IxritraPagesAdapter, or the cast
 * throws.
 */
class AdapterClickListener(
    val recyclerViewAdapter: ListAdapter<*, *>,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> (recyclerViewAdapter as PostAdapter).onPhotoClicked()
            else -> (recyclerViewAdapter as IxritraPagesAdapter).apply { pageListener.onAddPageClicked() }
        }
    }
}
