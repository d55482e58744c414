/*
 * Hands each autocomplete result from the activity-result API unchanged to the owner's
 * `onAutocompleteResult`.
 */
package app.address

import androidx.activity.result.ActivityResultCallback
import app.address.PlaceAutocompleteContract.AutoCompleteData

class ResultCallback(private val owner: AddressFormOwner) : ActivityResultCallback<AutoCompleteData> {
    override fun onActivityResult(result: AutoCompleteData) {
        owner.onAutocompleteResult(result)
    }
}
