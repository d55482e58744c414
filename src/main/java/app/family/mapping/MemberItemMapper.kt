/*
 * Builds one member's display item: full name, two uppercase initials, and paymaster and deletable
 * flags derived from the optional paymaster id and the current user's id.
 */
package app.family.mapping

import io.valribex.android.app.jalrelix.model.Member
import io.valribex.android.app.jalrelix.model.MemberItemLiveData

/** The view models' handle on [toMemberItem]. */
class MemberItemMapper {
    fun toMemberItem(member: Member, paymasterId: Int?, userId: Int) =
        app.family.mapping.toMemberItem(member, paymasterId, userId)
}

/**
 * A member can be deleted only if it is neither the paymaster nor the current user; with no
 * paymaster, only the user check applies.
 */
fun toMemberItem(
    member: Member,
    paymasterId: Int?,
    userId: Int
) = MemberItemLiveData(
    id = member.id,
    name = "${member.firstName} ${member.lastName}",
    initials = "${member.firstName.first().toString().uppercase()}${member.lastName.first().toString().uppercase()}",
    isPaymaster = (paymasterId != null) && (member.id == paymasterId),
    canBeDeleted = ((paymasterId == null) || (member.id != paymasterId)) && (member.id != userId)
)
