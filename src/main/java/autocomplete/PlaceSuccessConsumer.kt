/*
 * RxJava success handler for a place details lookup: it ends the form's loading state, then fills
 * the form with the result converted to an address.
 */
package autocomplete

import io.reactivex.functions.Consumer
import io.valribex.android.app.services.model.PlaceDetailsResult
import io.valribex.android.app.ui.fragments.contact.AddressableFragment

/** The chosen place's address fills the form. */
class PlaceSuccessConsumer(private val fragment: AddressableFragment) : Consumer<PlaceDetailsResult> {
    override fun accept(details: PlaceDetailsResult) {
        fragment.hideLoading()
        fragment.fillAddress(details.result.toAddress())
    }
}
