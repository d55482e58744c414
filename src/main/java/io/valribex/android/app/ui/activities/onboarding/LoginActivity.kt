package io.valribex.android.app.ui.activities.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.valribex.android.R
import io.valribex.android.app.ui.activities.common.BaseActivity
import io.valribex.android.app.ui.fragments.onboarding.LoginFragment

/**
 * Hosts the e-mail log-in screen, opened from the onboarding carousel.
 */
class LoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)

        // After recreation the manager restores the fragment; adding again would stack a copy.
        if (supportFragmentManager.findFragmentByTag(FRAGMENT_LOGIN) == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, LoginFragment(), FRAGMENT_LOGIN)
                .commit()
        }
    }

    companion object {

        private const val FRAGMENT_LOGIN = "fragment:login"

        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, LoginActivity::class.java)
    }
}
