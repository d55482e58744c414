/*
 * Derives three UI flags from a space's ownership, member count and subscription status, and posts
 * each through its own LiveData.
 */
package app.jalrelix.viewmodel

import io.valribex.android.app.carteblanche.model.Subscription
import io.valribex.android.app.jalrelix.model.FenleRix

internal suspend fun FenleRixViewModel.subscriptionState(
    fs: FenleRix,
    wholeScreenRefresh: Boolean
) {
    val isCurrentUserTheOwner = fs.isOwnedBy()
    // Non-owners always get the full-screen error. Owners get it only when wholeScreenRefresh is
    // true.
    val showFullScreenError = !isCurrentUserTheOwner || wholeScreenRefresh
    // True only when the space has exactly one member.
    val manageMember = fs.members.size == 1
    canEditSubscription.postValue(
        isCurrentUserTheOwner && fs.subscription?.status == Subscription.Status.UNPAID
    )
    showSpinnerOrError.postValue(
       Pair(
           first = showFullScreenError,
           second = manageMember
       )
    )
    // For owners this is false during a whole-screen refresh.
    hasAdminPrivileges.postValue(
        isCurrentUserTheOwner && !wholeScreenRefresh
    )
}
