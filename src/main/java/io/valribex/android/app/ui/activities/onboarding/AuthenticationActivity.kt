/*
 * Shows the authentication screen by hosting an AuthenticationFragment in the activity's content
 * view, after making the status bar transparent on Lollipop and above. Callers build the launch
 * Intent with newIntent or newIntentErrorMessage. The second one carries a string resource id,
 * which onCreate reads back and shows as a long Toast before it attaches the fragment.
 */
package io.valribex.android.app.ui.activities.onboarding

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.StringRes
import io.valribex.android.R
import io.valribex.android.app.ui.activities.common.BaseActivity
import io.valribex.android.app.ui.fragments.onboarding.AuthenticationFragment

/**
 * Activity purposed to display authentication page
 */
class AuthenticationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpStatusBar()

        setContentView(R.layout.activity_fragment)

        //If an error message is transmitted via Intent
        if (intent.hasExtra(EXTRA_ERROR_MESSAGE)){
            //Display error message
            val errorMessageId = intent.getIntExtra(EXTRA_ERROR_MESSAGE, 0)
            Toast.makeText(this, errorMessageId, Toast.LENGTH_LONG).show()
        }

        val fragment = AuthenticationFragment.newInstance()

        // The tag lookup stops the fragment from being added twice. After a configuration change
        // the fragment manager restores the earlier instance, so a second add would put a
        // duplicate fragment on android.R.id.content.
        if (supportFragmentManager.findFragmentByTag(FRAGMENT_AUTHENTICATION) == null) {
            supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, fragment, FRAGMENT_AUTHENTICATION)
                    .commit()
        }
    }

    private fun setUpStatusBar() {
        // The system-bar-backgrounds flag and statusBarColor exist only from Lollipop on, so older
        // devices keep their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            //Set status bar in transparent
            this.window.decorView.systemUiVisibility = 1024
            this.window.statusBarColor = 0
        }
    }

    companion object {

        /**
         * This key is read in onCreate only when present, so an Intent from newIntent shows no
         * Toast.
         */
        private const val EXTRA_ERROR_MESSAGE = "extra::errorMessage"

        private const val FRAGMENT_AUTHENTICATION = "fragment:authentication"

        @JvmStatic
        fun newIntent(context: Context): Intent =
                Intent(context, AuthenticationActivity::class.java)

        @JvmStatic
        fun newIntentErrorMessage(context: Context, @StringRes errorMessage: Int): Intent =
                Intent(context, AuthenticationActivity::class.java).apply {
                    putExtra(EXTRA_ERROR_MESSAGE, errorMessage)
                }
    }
}
