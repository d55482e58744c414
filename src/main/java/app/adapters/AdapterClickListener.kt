/*
 * Forwards a click to one of two adapters picked by kind: 0 casts the owner to CardFamilyAdapter
 * and opens its listener's product presentation, and any other value treats the owner as
 * OngoingGazetteAdapter.
 */
package app.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.jalrelix.adapter.OngoingGazetteAdapter

class AdapterClickListener(
    private val owner: RecyclerView.Adapter<*>,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = owner as CardFamilyAdapter
                adapter.listener.openProductPresentation()
                return
            }
            else -> {
                val adapter = owner as OngoingGazetteAdapter
                adapter.onAddAddressClicked()
                return
            }
        }
    }
}
