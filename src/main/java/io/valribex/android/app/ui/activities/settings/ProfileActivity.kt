/*
 * Shows the profile screen as the activity's whole content, without a layout of its own.
 */
package io.valribex.android.app.ui.activities.settings

import android.os.Bundle
import app.dialogs.ProfileFragment
import io.valribex.android.app.ui.activities.common.BaseActivity

/** Hosts the profile screen, which the menu's settings entry opens. */
class ProfileActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the one it had.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, ProfileFragment())
                .commit()
        }
    }
}
