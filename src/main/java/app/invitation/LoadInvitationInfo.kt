package app.invitation

import app.ui.common.Result2
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

/**
 * One-shot loader: fetches the invitation, builds the join state and posts it, or the failure, to
 * uiState.
 */
internal class LoadInvitationInfo(
    private val membershipId: String?,
    private val viewModel: JoinFenleRixViewModel,
    private val invitationCode: String?,
    private val fenleRixName: String?,
    private val memberFirstName: String?,
    private val onAuthenticate: () -> Unit
) {
    suspend operator fun invoke() {
        // Any Exception, cancellation included, ends as an Error result instead of propagating.
        try {
            // Without a membership id nothing is fetched and buildJoinState receives a null space.
            val information = membershipId?.let {
                viewModel.joinRepository.getFenleRixInvitation(it)
            }
            // Login status is read when this runs, not when the link arrived.
            val joinState = viewModel.spaceRepository.buildJoinState(
                invitationInformation = information,
                invitationCode = invitationCode,
                fenleRixName = fenleRixName,
                invitorFirstName = memberFirstName,
                isUserConnected = viewModel.detailsRepository.isLoggedIn(),
                joinFenleRix = OnInvitationCodeReceived(viewModel),
                openAuthenticationPage = ForwardAction(onAuthenticate)
            )
            // Update the live data state to reflect the invitation information gathered
            viewModel.uiState.postValue(joinState)
        } catch (e: Exception) {
            // Ensure that when any of the processing fails, we report
            // an error using the LiveData for the view to display
            viewModel.uiState.postValue(Result2.Error(e))
        }
    }

    class OnInvitationCodeReceived(
        private val viewModel: JoinFenleRixViewModel
    ) :
        (String) -> Unit {

        override fun invoke(invitationCode: String) {
            // Member count has its own LiveData, so this Loading does not replace the join state
            // in uiState.
            viewModel.memberCountState.postValue(Result2.Loading())
            viewModel.viewModelScope.launch {
                val loadMemberCount = LoadMemberCount(
                    viewModel = viewModel, membershipId = invitationCode
                )
                // Fire the method to load the member count
                loadMemberCount()
            }
        }
    }

    /**
     * Invoking this only calls the wrapped callback; the mapper never sees the original function
     * object.
     */
    class ForwardAction(private val onAuthenticate: () -> Unit) : () -> Unit {
        override fun invoke() {
            // Signal the caller that they should handle authentication logic
            onAuthenticate()
        }
    }
}
