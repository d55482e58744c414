/*
 * Turns a card click into a coroutine in the fragment's lifecycle scope that runs
 * EditDraftCoroutine for the clicked card.
 */
package app.history.ui

import androidx.lifecycle.lifecycleScope
import io.valribex.android.app.history.CardOrderFragment
import io.valribex.android.app.history.model.CardOrder
import kotlinx.coroutines.launch

class CardOrderClickHandler(private val fragment: CardOrderFragment) :
  (CardOrder) -> Unit {
  override fun invoke(card: CardOrder) {
    fragment.lifecycleScope.launch { EditDraftCoroutine(fragment, card)() }
  }
}
