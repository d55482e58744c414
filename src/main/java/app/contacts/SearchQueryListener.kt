package app.contacts

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SearchQueryListener(private val fragment: RecipientsFragment) :
    SearchView.m_2 {

    /**
     * Both callbacks filter identically, each launching on the view lifecycle scope so filtering
     * stops with the view.
     */
    override fun a(query: String) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            filterContacts(fragment, query)
        }
    }

    override fun b(query: String) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            filterContacts(fragment, query)
        }
    }
}
