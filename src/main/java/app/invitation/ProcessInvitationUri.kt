/*
 * Reads the Uri from the activity intent's "extra:uri" extra and processes the invitation again;
 * the isLoggedIn argument is not used.
 */
package app.invitation

import android.net.Uri
import io.valribex.android.app.jalrelix.invitation.JoinFenleRixActivity

internal class ProcessInvitationUri(private val activity: JoinFenleRixActivity) : (Boolean) -> Unit {

    override fun invoke(isLoggedIn: Boolean) {
        val uri = activity.intent.getParcelableExtra<Uri>("extra:uri")
        activity.viewModel.processInvitationLink(
            uri = uri,
            openAuthenticatePage = ShowSpaceDialogAction(activity)
        )
    }
}
