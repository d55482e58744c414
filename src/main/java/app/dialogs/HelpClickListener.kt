/*
 * Opens the help and contact screen from the menu fragment on any click; requireContext throws if
 * the fragment is no longer attached.
 */
package app.dialogs

import android.content.Intent
import android.view.View
import io.valribex.android.app.ui.activities.settings.HelpAndContactActivity
import io.valribex.android.app.ui.fragments.profile.MenuFragment

class HelpClickListener(private val fragment: MenuFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val i = Intent(fragment.requireContext(), HelpAndContactActivity::class.java)
        fragment.startActivity(i)
    }
}
