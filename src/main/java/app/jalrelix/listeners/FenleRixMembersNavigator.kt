/*
 * Packs the detail view model's members, selected index, payer id and invitation link into a
 * bundle, then navigates from the detail screen to the members screen.
 */
package app.jalrelix.listeners

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import io.valribex.android.R
import io.valribex.android.app.jalrelix.view.fragment.FenleRixDetailFragment

class FenleRixMembersNavigator(private val detailFragment: FenleRixDetailFragment) {

    fun navigateToMembers() {
        val args = Bundle().apply {
            // The members value must be set; the non-null assertion throws if it is null.
            putParcelableArrayList("arg:members", ArrayList(detailFragment.viewModel.members.value!!))
            putInt("arg:family:space:id", detailFragment.viewModel.selectedIndex)

            // The payer id key is added only when a value is present, so a null payer leaves the
            // key absent.
            detailFragment.viewModel.payerId.value?.let {
                putInt("arg:payer:id", it)
            }
            putString("arg:invitation:link", detailFragment.viewModel.invitationLink.value)
        }

        detailFragment.findNavController().navigate(
            R.id.action_family_space_detail_to_members,
            args,
            null
        )
    }
}
