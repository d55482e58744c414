/*
 * Stops the family spaces refresh indicator on every activity result, whatever its integer value.
 */
package app.jalrelix.listeners

import androidx.activity.result.ActivityResultCallback
import io.valribex.android.app.jalrelix.view.fragment.FamilySpacesFragment

class FamilySpacesResultCallback(
    private val spacesFragment: FamilySpacesFragment
) : ActivityResultCallback<Int> {
    override fun onActivityResult(result: Int) {
        spacesFragment.familySpacesViewModel.setRefreshing(false)
    }
}
