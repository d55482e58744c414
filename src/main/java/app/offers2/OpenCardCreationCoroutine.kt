/*
 * Loads card creation input for a category and subcategory through the fragment's view model and
 * starts CardCreationActivity with it. When no input exists, or any other exception occurs, it
 * shows a long snackbar whose action opens the Google Play listing.
 */
package app.offers2

import android.content.Intent
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import io.valribex.android.R
import io.valribex.android.app.creation.CardCreationActivity
import io.valribex.android.app.home.OffersFragment
import io.valribex.android.app.managers.ShareManager
import kotlin.coroutines.cancellation.CancellationException

internal class OpenCardCreationCoroutine(
    private val self: OffersFragment,
    private val categoryId: Int,
    private val subcategoryId: Int
) {

    suspend operator fun invoke() {
        try {
            /* -- Try obtaining the input data for card creation now -- */
            val data = self.productsViewModel.loadCardCreationInput(categoryId, subcategoryId)

            /* -- If the given categoryId and subcategoryId don't map to a supported card -- */
            if (data == null) {
                /* -- Raise an error -- */
                throw IllegalArgumentException("Cannot open unknown product")
            }

            /* -- Open Card Creation with created input -- */
            val cardCreationIntent = Intent(self.requireContext(), CardCreationActivity::class.java).apply {
                // The receiving activity has to read the input under this same key.
                putExtra("extra:input:data", data)
            }
            self.startActivity(cardCreationIntent)
        } catch (error: Exception) {
            // Cancellation is rethrown, so a cancelled scope stops quietly instead of showing the
            // snackbar.
            if (error is CancellationException) throw error
            // requireView throws if the fragment has no view at this point, so this path expects
            // the fragment still on screen.
            val view = self.requireView()
            Snackbar
                .make(view, R.string.error_unknown_format, Snackbar.LENGTH_LONG)
                .setAction(R.string.action_update) { ShareManager.goToGooglePlay(view.context) }
                .setActionTextColor(ContextCompat.getColor(view.context, R.color.red))
                .show()
        }
    }
}
