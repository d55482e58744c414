/*
 * One untyped owner serves two roles: it is cast to CreationsFragment to name tabs for a
 * TabLayoutMediator, and to a one-argument function to receive contact responses, so each role
 * fails at run time if the owner has the wrong type.
 */
package app.offers2

import callback.ContactResponseCallback
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.valribex.android.R
import io.valribex.android.app.home.CreationsFragment

class CreationsTabConfigurator(private val owner: Any) :
    TabLayoutMediator.TabConfigurationStrategy, ContactResponseCallback {
  override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
    tab.setText(
      when (position) {
        // Position 0 is drafts and 1 is cards; any other position throws.
        0 -> (owner as CreationsFragment).getString(R.string.tabbar_drafts)
        1 -> (owner as CreationsFragment).getString(R.string.tabbar_cards)
        else -> throw IllegalStateException("Tab not existing at this position $position")
      }
    )
  }

  @Suppress("UNCHECKED_CAST")
  override fun onResponse(privilege: Any?) {
    (owner as (Any?) -> Any?).invoke(privilege)
  }
}
