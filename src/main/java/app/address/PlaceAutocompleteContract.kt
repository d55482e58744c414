/*
 * An activity-result contract that opens the place autocomplete overlay with no input. It returns
 * the chosen place together with the raw result code.
 */
package app.address

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode

class PlaceAutocompleteContract : ActivityResultContract<Void?, PlaceAutocompleteContract.AutoCompleteData>() {

    override fun createIntent(context: Context, input: Void?): Intent {
        // Only the place ID is requested, and that ID is what `fetchAddress` uses.
        return Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, listOf(Place.Field.ID)).build(context)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): AutoCompleteData {
        return AutoCompleteData(
            if (resultCode == Activity.RESULT_OK) Autocomplete.getPlaceFromIntent(intent!!) else null,
            resultCode
        )
    }

    data class AutoCompleteData(val place: Place?, val resultCode: Int)
}
