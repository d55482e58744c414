package app.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.jalrelix.adapter.FenleRixThemeAdapter
import io.valribex.android.app.jalrelix.model.FenleRixThemeData
import io.valribex.android.app.themes.model.CardCategory

// kind 0: category card click, otherwise: family space theme click
class ClickDispatchListener(val target: RecyclerView.Adapter<*>?, val payload: Any?, val kind: Int) :
    View.OnClickListener {
    /**
     * kind 0 needs a CategoryAdapter target and a CardCategory payload; any other kind needs
     * FenleRixThemeAdapter and FenleRixThemeData, otherwise the cast throws.
     */
    override fun onClick(v: View?) = when (kind) {
        0 -> {
            (target as CategoryAdapter).listener.onCategorySelected(payload as CardCategory)
        }

        else -> {
            (target as FenleRixThemeAdapter)
                .onThemeSelected((payload as FenleRixThemeData).id)
        }
    }
}
