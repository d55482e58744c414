package app.adapters

import android.view.View
import app.contacts.ui.GroupViewItem
import app.dialogs.ProfileFragment

/**
 * Shared click listener. Kind 0 expects a GroupAdapter and a GroupViewItem. Any other kind
 * expects a ProfileFragment and a currency code String.
 */
class ActionClickListener2(
    private val kind: Int,
    private val owner: Any,
    private val argument: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = owner as GroupAdapter
                val item = argument as GroupViewItem
                adapter.onGroupSelected(item.group)
                return
            }
            else -> {
                val fragment = owner as ProfileFragment
                val currencyCode = argument as String
                val companion = ProfileFragment.Companion
                fragment.updateCurrency(currencyCode)
                return
            }
        }
    }
}
