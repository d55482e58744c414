/*
 * Keeps the state the member lambdas read and write: lazily built repositories and mapper,
 * memberList, selectedId and the ids passed to the mapper. The lambdas write the internal LiveData
 * fields, and the screen observes the public aliases, which are the same objects. load maps a list
 * without storing it in memberList.
 */
package app.jalrelix.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.family.mapping.MemberItemMapper
import io.valribex.android.app.jalrelix.model.Member
import io.valribex.android.app.jalrelix.model.MemberItemLiveData
import io.valribex.android.app.jalrelix.view.fragment.MembersDialogEvent
import app.geometry.getAppContext
import app.post.FenleRixRepository
import app.session.UserRepository
import app.ui.common.Result2
import app.ui.common.SingleEventLiveData

class MembersViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        internal const val logTag = "b0"
    }

    /**
     * Built on first access with the application context.
     */
    internal val userRepository by lazy { UserRepository(getAppContext()) }
    internal val memberRepository by lazy { FenleRixRepository(getAppContext()) }
    internal val memberItemMapper by lazy { MemberItemMapper() }

    internal val membersLiveData = MutableLiveData<List<MemberItemLiveData>>()
    val members: LiveData<List<MemberItemLiveData>> = membersLiveData

    internal val loadResults = SingleEventLiveData<Result2<Any?>>()
    val loadResultsLive: SingleEventLiveData<Result2<Any?>> = loadResults

    internal val errorEvents = SingleEventLiveData<Result2<Any?>>()
    val errorEventsLive: SingleEventLiveData<Result2<Any?>> = errorEvents

    var searchName: String? = null
    var currentUserId: Int? = null
    var memberList: MutableList<Member> = mutableListOf()
    /**
     * Stays at -1 until a selection is set, and MemberRemoveLambda passes it to removeMember as
     * is.
     */
    var selectedId: Int = -1

    /** What the screen asks for: invite, leave, delete a member (MembersFragment handles each). */
    val dialogEvents = MutableLiveData<MembersDialogEvent>()

    suspend fun load(list: List<Member>) = MembersLoadLambda(this, list).invoke()

    // Drops the member from the local list and republishes the mapped items.
    fun removeMemberFromList(memberId: Int, userId: Int) {
        // first throws NoSuchElementException when no member has this id, before anything is
        // removed or posted.
        val member = memberList.first { it.id == memberId }
        memberList.remove(member)
        membersLiveData.postValue(memberList.map { memberItemMapper.toMemberItem(it, currentUserId, userId) })
    }

    // True when the connected user is no longer the one the members were loaded for.
    suspend fun hasUserChanged(): Boolean {
        val previousUserId = currentUserId
        val user = userRepository.getCurrentUser()
        // With no stored id and no connected user this returns false, since null equals null; a
        // stored 5 against user 7 returns true.
        return previousUserId != user?.id
    }
}
