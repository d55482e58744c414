package app.jalrelix.viewmodel

import io.valribex.android.app.jalrelix.model.Member
import io.valribex.android.app.utils.exceptions.UserShouldBeConnectedException

// Maps the given members to list items for the connected user and publishes them.
class MembersLoadLambda(
    val viewModel: MembersViewModel,
    val memberList: List<Member>
) {
    suspend fun invoke() {
        // With no connected user this throws, and nothing is posted.
        val user = viewModel.userRepository.getCurrentUser()
            ?: throw UserShouldBeConnectedException(MembersViewModel.logTag)
        // This replaces the whole list, and each item gets both currentUserId and the connected
        // user's id.
        viewModel.membersLiveData.postValue(memberList.map { member ->
            viewModel.memberItemMapper.toMemberItem(member, viewModel.currentUserId, user.id)
        })
    }
}
