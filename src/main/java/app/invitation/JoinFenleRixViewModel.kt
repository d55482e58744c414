/*
 * Holds the join screen's state. processInvitationLink reads four query parameters from an
 * invitation URI, posts Loading to uiState, then launches LoadInvitationInfo on viewModelScope,
 * which posts either the built join state or an Error. memberCountState gets its own Loading and
 * result when an invitation code is joined.
 */
package app.invitation

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.fenlerix.join.JoinFenleRixMapper
import app.geometry.appContext
import app.post.FenleRixRepository
import app.session.UserRepository
import app.ui.common.Result2
import app.ui.common.SingleEventLiveData
import io.valribex.android.app.jalrelix.invitation.model.JoinFenleRixUiModel
import kotlinx.coroutines.launch

class JoinFenleRixViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Lazy, so each repository is built with appContext only when a loader first uses it.
     */
    internal val detailsRepository by lazy { UserRepository(appContext) }

    internal val joinRepository by lazy { FenleRixRepository(appContext) }

    internal val spaceRepository by lazy { JoinFenleRixMapper(appContext) }

    /**
     * Internal so the loaders can post to it; state is this same object, not a copy.
     */
    internal val uiState = SingleEventLiveData<Result2<JoinFenleRixUiModel>>()

    val state = uiState

    internal val memberCountState = SingleEventLiveData<Result2<Int>>()

    val memberCount = memberCountState

    fun processInvitationLink(uri: Uri?, openAuthenticatePage: () -> Unit) {
        // A null uri makes all four values null, and a missing parameter nulls only itself; when
        // membershipId is null, LoadInvitationInfo skips the repository lookup.
        val membershipId = uri?.getQueryParameter("invitation_membership_id")
        val invitationCode = uri?.getQueryParameter("invitation_code")
        val fenleRixName = uri?.getQueryParameter("family_space_name")
        val memberFirstName = uri?.getQueryParameter("member_firstname")
        // Show the loading state
        uiState.postValue(Result2.Loading())
        // Fire the suspended invitation processing code on the
        // view model coroutine scope
        viewModelScope.launch {
            // Loading was posted before launch, so the view shows it until this call posts a
            // result or Error.
            LoadInvitationInfo(
                membershipId = membershipId,
                viewModel = this@JoinFenleRixViewModel,
                invitationCode = invitationCode,
                fenleRixName = fenleRixName,
                memberFirstName = memberFirstName,
                onAuthenticate = openAuthenticatePage
            )()
        }
    }

}
