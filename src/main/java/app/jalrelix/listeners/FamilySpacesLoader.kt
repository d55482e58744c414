/*
 * Decides from a stored "family_space" flag what load() does: when false it calls the fragment's
 * requestCreateFenleRix; otherwise it reads the subscription status and currency, wraps them in
 * presentation data and launches joinSpaceLauncher with it.
 */
package app.jalrelix.listeners

import android.content.Context
import app.contracts.JalreLixPresentationContract
import app.geometry.PreferenceStore
import io.valribex.android.app.jalrelix.view.fragment.FamilySpacesFragment

class FamilySpacesLoader(private val fragment: FamilySpacesFragment) {

    suspend fun load() {
        // A missing key reads as true, so the launcher path is the default.
        if (!PreferenceStore.appContext.getSharedPreferences("com.alphardtechnologies.alphorm",
                Context.MODE_PRIVATE).getBoolean("family_space", true)
        ) {
            fragment.requestCreateFenleRix()
        } else {
            val isActivateSubscribed: Boolean = fragment.familySpacesViewModel.checkSubscribed()
            val currency: String = fragment.familySpacesViewModel.userApi.value.getCurrency()
            val data = JalreLixPresentationContract.JalreLixPresentationData(
                isActivateSubscribed, currency)
            fragment.joinSpaceLauncher.launch(data)
        }
    }

}
