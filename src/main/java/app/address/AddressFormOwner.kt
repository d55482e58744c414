/*
 * An address form host: it opens place autocomplete through `autocompleteLauncher`, receives
 * results in `onAutocompleteResult`, and passes a chosen place to `onPlaceSelected`. By default
 * `onPlaceSelected` hands off to `fetchAddress`. That method disables the form, requests the
 * place's address components in the owner's lifecycle scope, then re-enables the form. It then
 * either fills in the address or shows an error.
 */
package app.address

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LifecycleCoroutineScope
import app.address.PlaceAutocompleteContract.AutoCompleteData
import app.api.PlacesServiceHolder
import io.valribex.android.app.ui.views.addressable.AddressableFormLayout
import com.google.android.libraries.places.api.model.Place
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

interface AddressFormOwner {

    val lifecycleScope: LifecycleCoroutineScope

    val formLayout: AddressableFormLayout

    fun showAddressError()

    fun onAutocompleteResult(result: AutoCompleteData)

    val autocompleteLauncher: ActivityResultLauncher<Void?>

    fun onPlaceSelected(place: Place) = fetchAddress(this, place)

    fun onLaunchAutocomplete() = autocompleteLauncher.launch(null)

    companion object PlaceAddressFetcher {

        fun fetchAddress(owner: AddressFormOwner, place: Place) {

            // Fields stay disabled while the place details are being fetched
            owner.formLayout.disableFields()

            // The request runs in the owner's lifecycle scope, so it is cancelled along with that
            // lifecycle.
            owner.lifecycleScope.launch {
                val result = try {
                    PlacesServiceHolder.placesService.value.getPlaceDetails(
                        placeId = place.id!!,
                        googleMapsApiKey = "YOUR_PLACES_API_KEY",
                        fields = "address_component"
                    )
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so it stops the coroutine instead of being reported
                    // as an address error.
                    throw e
                } catch (e: Exception) {
                    // A null `place.id` also lands here, because the `!!` is evaluated inside the
                    // try.
                    owner.formLayout.enableFields()
                    owner.showAddressError()
                    return@launch
                }
                owner.formLayout.enableFields()
                // A call that succeeds can still return a non-"OK" status, which is shown as an
                // error.
                if (result.status == "OK") {
                    owner.formLayout.address = result.result.toAddress()
                } else {
                    owner.showAddressError()
                }
            }
        }
    }
}
