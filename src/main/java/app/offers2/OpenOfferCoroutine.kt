package app.offers2

import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import io.valribex.android.R
import io.valribex.android.app.home.OffersFragment
import io.valribex.android.app.managers.ShareManager

internal class OpenOfferCoroutine(
    private val self: OffersFragment,
    private val offerId: Int
) {

    /**
     * An unknown offerId and any error from loading or handling the offer both end in the same
     * snackbar.
     */
    suspend operator fun invoke() {
        try {
            /* -- Try obtaining the input data for the offer -- */
            val offerData = self.productsViewModel.loadOfferItem(offerId)

            /* -- If the given offerId doesn't map to a supported offer -- */
            if (offerData == null) {
                /* -- Raise an error -- */
                throw IllegalArgumentException("Cannot open unknown product")
            }

            /* -- Open the offer using its own methods -- */
            self.onOfferClicked(offerData)
        } catch (error: Exception) {
            // When the fragment has no view any more, for example after it is destroyed during
            // loading, the error is dropped without a message.
            val view = self.view ?: return
            Snackbar
                .make(view, R.string.error_unknown_format, Snackbar.LENGTH_LONG)
                .setAction(R.string.action_update) { ShareManager.goToGooglePlay(view.context) }
                .setActionTextColor(ContextCompat.getColor(view.context, R.color.red))
                .show()
        }
    }
}
