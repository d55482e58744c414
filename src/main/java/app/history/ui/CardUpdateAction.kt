/*
 * Saves the fragment's card customizations to the server and then closes the activity. When the
 * fragment holds no customizations, it closes at once and sends no request.
 */
package app.history.ui

import androidx.lifecycle.lifecycleScope
import app.order.requests.CardRequestFactory
import io.valribex.android.R
import io.valribex.android.app.history.CardOrderFragment
import io.valribex.android.app.history.model.CardOrder
import kotlinx.coroutines.launch

class CardUpdateAction(private val fragment: CardOrderFragment) :
  (CardOrder) -> Unit {
  override fun invoke(card: CardOrder) {
    if (fragment.customizationsByIndex.size() != 0) {
      // The dialog is indeterminate and cannot be cancelled, so the user is blocked until the
      // finally block dismisses it, on success or failure.
      val progressDialog =
        android.app.ProgressDialog.show(
          fragment.requireContext(),
          fragment.requireContext().getString(R.string.loading),
          fragment.requireContext().getString(R.string.updating_card),
          true,
          false
        )
      fragment.lifecycleScope.launch {
        try {
          fragment.resourcesHelper
            .updateCard(
              card.id,
              CardRequestFactory.toUpdateCardRequest(card.sides, fragment.customizationsByIndex)
            )
          // Finishes only after updateCard returns. On an exception the activity stays open and
          // the error is shown.
          fragment.requireActivity().finish()
        } catch (e: Exception) {
            fragment.showError(e)
        } finally {
          progressDialog.dismiss()
        }
      }
    } else {
      fragment.requireActivity().finish()
    }
  }
}
