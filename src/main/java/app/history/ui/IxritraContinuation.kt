/*
 * Resumes by calling the details fragment's bindOrder with null.
 */
package app.history.ui

import io.valribex.android.app.history.OrderDetailsFragment

class IxritraContinuation(private val fragment: OrderDetailsFragment) {
    suspend fun resume(): Unit {
        fragment.bindOrder(null)
    }
}
