/*
 * Handles clicks in the contacts flow by kind. CLOSE dismisses a bottom sheet dialog, and any
 * other kind starts the addressable activity from a contacts fragment. A target that doesn't match
 * its kind fails the cast at click time.
 */
package app.jalrelix.listeners

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.valribex.android.app.ui.activities.contacts.AddressableActivity
import io.valribex.android.app.ui.fragments.contact.ContactsFragment

class ContactsAddClickListener(kind: Int, target: Any) : View.OnClickListener {

    companion object {
        const val CLOSE = 0
        const val ADD = 1
    }
    private val kind: Int
    private val target: Any

    init {
        this.kind = kind
        this.target = target
    }

    override fun onClick(view: View) {
        when (kind) {
            CLOSE -> (target as BottomSheetDialog).dismiss()
            else -> (target as ContactsFragment).run {
                // requireActivity throws if the fragment is detached when clicked.
                startActivity(
                    AddressableActivity.Launcher.newIntent(requireActivity())
                )
            }
        }
    }
}
