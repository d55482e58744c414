/*
 * Chooses a menu action by type. Type 0 opens a SignaturesBottomSheet over a DrawingActivity and
 * passes the activity's drawing presets as a string list argument. Any other type starts quitting
 * the family space for a MembersFragment's view model. It posts Resource.Loading to quitState
 * before handing a QuitFamilySpaceBlock to g_2.b with the view model's scope.
 */
package app.signature.ui

import android.os.Bundle
import android.view.View
import common.Resource
import io.valribex.android.app.creation.signature.DrawingActivity
import io.valribex.android.app.creation.signature.SignaturesBottomSheet
import io.valribex.android.app.jalrelix.view.fragment.MembersFragment
import kotlinx.coroutines.g_2
import lifecycle.ViewModelScopes
import members.QuitFamilySpaceBlock

class MenuClickListener(val type: Int, val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(type) {
            0 -> {
                val activity = target as DrawingActivity
                val presets = activity.drawingPresets
                val fragment = SignaturesBottomSheet()
                val args = Bundle()
                args.putStringArrayList("preset_signatures_arg", presets)
                fragment.arguments = args
                fragment.show(activity.supportFragmentManager, null)
            }
            else -> {
                val viewModel = (target as MembersFragment).viewModel
                viewModel.quitState.postValue(Resource.Loading())
                g_2.b(
                    ViewModelScopes.scopeOf(viewModel),
                    null,
                    null,
                    QuitFamilySpaceBlock(viewModel, null),
                    3
                )
            }
        }
    }
}
