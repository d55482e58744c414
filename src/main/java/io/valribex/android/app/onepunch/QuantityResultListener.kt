/*
 * Turns a quantity result into a launch of ThemeSelectionActivity from the given OffersFragment,
 * passing a copy of the input data that carries the chosen quantity and the preview URL.
 */
package io.valribex.android.app.onepunch

import android.os.Bundle
import io.valribex.android.app.home.OffersFragment
import io.valribex.android.app.home.model.CardCreationInputData

class QuantityResultListener(
    private val fragment: OffersFragment,
    private val inputData: CardCreationInputData,
    private val previewUrl: String,
) : (String, Bundle) -> Unit {

    override fun invoke(requestKey: String, result: Bundle) {
        val ctx = fragment.requireContext()
        // The request key is ignored; a missing extra reads as zero.
        val quantity = result.getInt("quantity:extra")
        val intent = ThemeSelectionActivity.createIntent(ctx, inputData.copy(quantity = quantity), previewUrl)
        fragment.startActivity(intent)
    }
}
