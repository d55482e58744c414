/*
 * Sends a click to one of two fragments by kind. JOIN_FAMILY_SPACE opens the join dialog on a
 * family spaces fragment, and any other kind advances a theme image edition fragment with onNext.
 */
package app.jalrelix.listeners

import android.view.View
import androidx.fragment.app.Fragment
import app.creation.editor.ThemeImageEditionFragment
import io.valribex.android.app.jalrelix.view.fragment.FamilySpacesFragment

class FragmentClickListener(fragment: Fragment, kind: Int) : View.OnClickListener {

    private val fragment: Fragment
    private val kind: Int

    companion object {
        const val JOIN_FAMILY_SPACE = 0

        const val THEME_IMAGES_EDIT = 1
    }

    init {
        this.fragment = fragment
        this.kind = kind
    }

    override fun onClick(view: View) {
        when (kind) {
            // The fragment is cast per kind, so a wrong pairing fails only when clicked.
            JOIN_FAMILY_SPACE -> (fragment as FamilySpacesFragment).showJoinFenleRixDialog()
            else -> (fragment as ThemeImageEditionFragment).onNext()
        }
    }
}
