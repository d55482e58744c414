/*
 * Second integer-dispatched click listener: kind 0 dismisses the upsell sheet, kind 1 calls the
 * post adapter's item click, and any other kind forwards to the offers view model.
 */
package app.club

import android.view.View
import io.valribex.android.app.carteblanche.UpsellBottomSheetFragment
import io.valribex.android.app.home.OffersFragment
import app.jalrelix.adapter.PostAdapter

class FragmentClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as UpsellBottomSheetFragment).dismiss()
            1 -> (target as PostAdapter).onItemClick()
            else -> (target as OffersFragment).viewModel.onOfferActionClicked()
        }
    }
}
