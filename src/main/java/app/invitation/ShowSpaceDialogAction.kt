/*
 * Shows the auth bottom sheet with ProcessInvitationUri as its callback, which reprocesses the
 * invitation link when called.
 */
package app.invitation

import app.auth2.AuthBottomSheetDialogFragment
import io.valribex.android.app.jalrelix.invitation.JoinFenleRixActivity

internal class ShowSpaceDialogAction(private val activity: JoinFenleRixActivity) : () -> Unit {

    override fun invoke() {
        AuthBottomSheetDialogFragment(null, ProcessInvitationUri(activity))
            .show(activity.supportFragmentManager, null)
    }
}
