package io.valribex.android.app.jalrelix.view.fragment

/** What the members screen asks of its view model. */
sealed class MembersDialogEvent {
    object OnInvite : MembersDialogEvent()
    object Leave : MembersDialogEvent()
    data class OnDeleteMember(val memberId: Int) : MembersDialogEvent()
}
