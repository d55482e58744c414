/*
 * Maps each contact-loading result onto the fragment's refresh spinner, state view, adapter and
 * search box. Loading and error screens appear only when no rows are shown yet. Success caches the
 * data on the fragment so it can be resubmitted later.
 */
package app.contacts

import android.view.View
import androidx.lifecycle.lifecycleScope
import io.valribex.android.app.data.model.Contact
import common.Resource
import state.showContent
import state.showEmpty
import state.showError
import state.showLoading
import kotlinx.coroutines.launch

class RefreshStateHandler(
    private val fragment: RecipientsFragment
) : (Resource<List<Contact>>) -> Unit {

    override fun invoke(result: Resource<List<Contact>>) {
        // The spinner runs only during Loading, so both Success and Error stop it.
        fragment.binding.swipeRefresh.isRefreshing = result is Resource.Loading

        fragment.viewLifecycleOwner.lifecycleScope.launch {
            when (result) {
                is Resource.Loading -> {
                    // Keeps existing rows visible during a refresh instead of blanking them.
                    if (fragment.adapter.currentList.isEmpty()) {
                        fragment.binding.multiStateView.showLoading()
                    }
                }
                is Resource.Success -> {
                    if (result.data.isEmpty()) {
                        fragment.binding.multiStateView.showEmpty()
                    } else {
                        fragment.binding.multiStateView.showContent()
                    }
                    fragment.contacts = result.data

                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        fragment.adapter.submitList(result.data)
                    }

                    // Search appears only for more than seven contacts: 8 shows it, 7 hides it.
                    fragment.binding.searchViewContacts.visibility =
                        if (result.data.size > 7) View.VISIBLE else View.GONE
                }
                is Resource.Error -> {
                    // As with loading, an error over existing rows leaves them shown.
                    if (fragment.adapter.currentList.isEmpty()) {
                        fragment.binding.multiStateView.showError()
                    }
                }
            }
        }
    }
}
