/*
 * Resumes by calling the card order fragment's bindOrder with null.
 */
package app.history.ui

import io.valribex.android.app.history.CardOrderFragment

class CardOrderContinuation(private val fragment: CardOrderFragment) {
  suspend fun resume(): Unit {
    fragment.bindOrder(null)
  }
}
