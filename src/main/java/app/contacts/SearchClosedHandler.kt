package app.contacts

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SearchClosedHandler(
    private val fragment: RecipientsFragment
) : SearchView.l_2 {
    /**
     * Relaunches the contact list submission on the view's lifecycle scope.
     */
    override fun a() {
        fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.submitContactList() }
    }
}
