/*
 * Shows a PlansFragment as the whole content view and passes it the launching intent's extras as
 * its arguments.
 */
package io.valribex.android.app.ui.activities.plans

import android.os.Bundle
import io.valribex.android.app.ui.activities.common.BaseActivity
import app.credits.plans.PlansFragment
import io.valribex.android.R

class PlansActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)

        // The tag lookup avoids adding a second fragment when the activity is recreated and the
        // fragment manager restores the first.
        if (supportFragmentManager.findFragmentByTag("fragment:credits") == null) {
            val fragment = PlansFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, fragment, "fragment:credits")
                .commit()
        }
    }
}
