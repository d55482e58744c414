package app.invitation

import app.ui.common.Result2

internal class LoadMemberCount(
    private val viewModel: JoinFenleRixViewModel,
    private val membershipId: String
) {
    /**
     * Any Exception from joinFenleRix is posted as an Error result, not thrown.
     */
    suspend operator fun invoke() {
        try {
            val largestFamilyMemberCount = viewModel.joinRepository.joinFenleRix(membershipId)
            viewModel.memberCountState.postValue(Result2.Success(largestFamilyMemberCount))
        } catch (e: Exception) {
            viewModel.memberCountState.postValue(Result2.Error(e))
        }
    }
}
