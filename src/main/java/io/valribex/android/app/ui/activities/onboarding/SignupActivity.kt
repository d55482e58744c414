package io.valribex.android.app.ui.activities.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.valribex.android.R
import io.valribex.android.app.ui.activities.common.BaseActivity
import io.valribex.android.app.ui.fragments.onboarding.SignupFragment

/**
 * Hosts the e-mail sign-up screen, opened from the onboarding carousel.
 */
class SignupActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)

        // After recreation the manager restores the fragment; adding again would stack a copy.
        if (supportFragmentManager.findFragmentByTag(FRAGMENT_SIGNUP) == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, SignupFragment(), FRAGMENT_SIGNUP)
                .commit()
        }
    }

    companion object {

        private const val FRAGMENT_SIGNUP = "fragment:signup"

        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, SignupActivity::class.java)
    }
}
