/*
 * Handles a swipe-to-refresh gesture by reloading the data behind one of two screens, chosen by
 * kind.
 */
package app.offers2

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.contact.dao.GroupContactViewModel
import app.contacts.RecipientsFragment
import io.valribex.android.app.home.OffersFragment
import kotlinx.coroutines.launch

/**
 * kind 0 requires fragment to be an OffersFragment and any other value a RecipientsFragment; a
 * mismatch fails the cast with ClassCastException.
 */
class RefreshListener(private val fragment: Fragment, private val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (kind) {
            0 -> {
                val offersFragment = fragment as OffersFragment
                val campaignsViewModel: CampaignsViewModel =
                    offersFragment.campaignsViewModel.value
                // Runs in the view model's own scope, so it is not cancelled along with the
                // fragment's view.
                campaignsViewModel.viewModelScope.launch { ImageDefaults(campaignsViewModel) }
                offersFragment.productsViewModel.fetchData()
                offersFragment.sharedViewModel.value.reload()
            }
            else -> {
                val recipientsFragment = fragment as RecipientsFragment
                val groupContactViewModel: GroupContactViewModel =
                    recipientsFragment.viewModel.value
                groupContactViewModel.loadContacts()
            }
        }
    }
}
