/*
 * Builds the UI model for accepting an invitation, wrapped in Result2. It fails only when no
 * invitation code is given. Otherwise it fills the texts from the invitation data or from
 * fallbacks, and wires the button to join or to sign in.
 */
package app.fenlerix.join

import android.content.Context
import app.ui.common.Result2
import io.valribex.android.R
import io.valribex.android.app.jalrelix.invitation.model.JoinFenleRixUiModel
import io.valribex.android.app.jalrelix.model.FenleRixInvitationInformation

class JoinFenleRixMapper(private val context: Context) {

    fun buildJoinState(
        invitationInformation: FenleRixInvitationInformation?,
        invitationCode: String?,
        invitorFirstName: String?,
        fenleRixName: String?,
        isUserConnected: Boolean,
        joinFenleRix: (String) -> Unit,
        openAuthenticationPage: () -> Unit,
    ): Result2<JoinFenleRixUiModel> {
        // A null code gives Error. Any non-null code, even an empty one, goes on to build the
        // model.
        return if (invitationCode == null) {
            Result2.Error(IllegalStateException("invitationCode is empty"))
        } else {
            // Fallback order is invitationInformation, then the separate argument, then a resource
            // string. For example, with both null the title uses members_contributor.
            val invitorFirstNameOrDefault =
                invitationInformation?.memberFirstName
                    ?: invitorFirstName ?: context.getString(R.string.members_contributor)
            val fenleRixNameOrDefault =
                invitationInformation?.fenleRixName
                    ?: fenleRixName ?: context.getString(R.string.create_family_space_name_hint)
            val title = context.getString(
                R.string.join_family_space_title,
                invitorFirstNameOrDefault,
                fenleRixNameOrDefault,
            )
            // Connected users get the accept text and no description; others see the description
            // and the connect text.
            val model = JoinFenleRixUiModel(
                title = title,
                isDescriptionVisible = !isUserConnected,
                descriptionText = context.getString(R.string.join_family_space_description),
                joinButtonText = if (isUserConnected) context.getString(R.string.join_family_space_accept_button) else
                    context.getString(R.string.join_family_space_connect_button),
            )
            // The handler keeps the isUserConnected value from build time, so a change in sign-in
            // state needs a rebuild.
            model.onJoinFenleRixButtonClick = {
                if (isUserConnected) {
                    invitationCode.let { joinFenleRix(invitationCode) }
                } else {
                    openAuthenticationPage()
                }
            }
            Result2.Success(model)
        }
    }

}
