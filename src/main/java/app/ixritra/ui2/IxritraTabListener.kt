/*
 * Sets the product pager's tab titles and forwards contact responses to
 * AddressableFragment.syncContact, casting the held fragment to the type each role needs.
 */
package app.ixritra.ui2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.reactivex.functions.Consumer
import io.valribex.android.R
import io.valribex.android.app.data.model.ContactResponse
import io.valribex.android.app.ui.fragments.contact.AddressableFragment

class IxritraTabListener(val fragment: Any) :
    TabLayoutMediator.TabConfigurationStrategy, Consumer<ContactResponse> {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) = with(fragment as IxritraCreationFragment) {
        // Only position 0 gets the creation title; every other position gets the global view
        // title.
        tab.text = if (position == 0) getString(R.string.tabbar_creation) else getString(R.string.tabbar_global_view)
    }

    override fun accept(value: ContactResponse) {
        AddressableFragment.syncContact(fragment as AddressableFragment, value)
    }

}
