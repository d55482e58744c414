/*
 * Routes an activity result to one of two screens: for kind 0 it stores a picked image Uri in the
 * card view model for the current target state, and otherwise it reacts to a creation result by
 * selecting the returned id and reloading the family spaces. Both target and result are cast at
 * call time, so the code that registers the callback must pair kind, target and T correctly.
 */
package app.checkout

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import app.contracts.CreateFenleRixContract.CreateFenleRixData
import io.valribex.android.app.creation.CardCreationActivity
import io.valribex.android.app.jalrelix.view.fragment.FamilySpacesFragment

/**
 * kind selects how target and result are cast: 0 expects a CardCreationActivity with a nullable
 * Uri, and any other value a FamilySpacesFragment with CreateFenleRixData. A mismatch throws
 * ClassCastException.
 */
internal class ActivityResultHandler<T>(
    private val kind: Int,
    private val target: Any
) : ActivityResultCallback<T> {
    override fun onActivityResult(result: T) {
        when (kind) {
            0 -> {
                val activity = target as CardCreationActivity
                val uri = result as Uri?
                val n = CardCreationActivity.defaultIndex
                // Nothing happens when no target state is set or the Uri is null, for example when
                // the picker returns nothing.
                activity.targetState?.let { state ->
                    uri?.let {
                        activity.cardViewModel.setImage(uri.toString(), state, true)
                    }
                }
            }

            else -> {
                val fragment = target as FamilySpacesFragment
                val data = result as CreateFenleRixData
                // Any other result code leaves the selection and the list untouched.
                if (data.resultCode == Activity.RESULT_OK) {
                    fragment.familySpacesViewModel.selectedSpaceId = data.fenleRixId
                    fragment.familySpacesViewModel.loadFamilySpaces(true)
                }
            }
        }
    }
}
