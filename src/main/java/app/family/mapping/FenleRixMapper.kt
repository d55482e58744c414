/*
 * Turns a FenleRix into a FamilySpacesItemData list row. Its subscription status string is folded
 * into three statuses, and its members are reduced to at most seven initials entries.
 */
package app.family.mapping

import io.valribex.android.app.jalrelix.model.FenleRix
import io.valribex.android.app.jalrelix.model.FamilySpacesItemData
import io.valribex.android.app.jalrelix.model.Member

/**
 * Only "active" and "active_without_stripe_confirmation" give SUBSCRIBED, and only "unpaid" gives
 * PAYMENT_FAILED; any other string, listed or unknown, gives NOT_SUBSCRIBED.
 */
fun toItemData(fenleRix: FenleRix) = FamilySpacesItemData(
    id = fenleRix.id,
    name = fenleRix.name,
    totalPosts = fenleRix.totalPosts,
    status = when(fenleRix.subscriptionStatus) {
        "active" -> FamilySpacesItemData.Status.SUBSCRIBED
        "expired" -> FamilySpacesItemData.Status.NOT_SUBSCRIBED
        "pending" -> FamilySpacesItemData.Status.NOT_SUBSCRIBED
        "unpaid" -> FamilySpacesItemData.Status.PAYMENT_FAILED
        "canceled" -> FamilySpacesItemData.Status.NOT_SUBSCRIBED
        "active_without_stripe_confirmation" -> FamilySpacesItemData.Status.SUBSCRIBED
        "available" -> FamilySpacesItemData.Status.NOT_SUBSCRIBED
        else -> FamilySpacesItemData.Status.NOT_SUBSCRIBED
         },
    memberInitials = memberInitials(7, fenleRix.members)
)

fun memberInitials(maxNumberOfItems:Int, members: List<Member>): List<String> {

    // first() throws on an empty first or last name.
    val makeDoubleInitialString: (Member) -> String = {
        "${it.firstName.first().toString().uppercase()}${it.lastName.first().toString().uppercase()}"
    }

    var memberDoubleInitials : List<String>

    if(members.size <= maxNumberOfItems){
        memberDoubleInitials = members.map(makeDoubleInitialString)
    } else {
        // Keep one slot for the "+N" counter of the remaining members
        val membersDoubleInitials = members.subList(0, maxNumberOfItems - 1).map(makeDoubleInitialString)
        // With 7 slots and 10 members, the first 6 get initials and the counter reads "+4", so the
        // list still has 7 entries.
        memberDoubleInitials = membersDoubleInitials + "+${members.size - maxNumberOfItems + 1}"
    }

    return memberDoubleInitials
}
