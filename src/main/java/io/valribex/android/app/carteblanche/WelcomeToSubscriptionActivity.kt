/*
 * Hosts the subscription welcome screen and always requests the Club Valribex variant.
 */
package io.valribex.android.app.carteblanche

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import io.valribex.android.app.ui.activities.common.BaseActivity
import io.valribex.android.R

/**
 * Same key name as the fragment's companion constant, which reads the argument.
 */
private const val SUBSCRIPTION_TYPE_ARG = "SUBSCRIPTION_TYPE_ARG"

class WelcomeToSubscriptionActivity : BaseActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)

        // Create and show the fragment
        if (savedInstanceState == null) supportFragmentManager.commit {
            add(android.R.id.content, WelcomeToSubscriptionFragment().apply {
                arguments = bundleOf(SUBSCRIPTION_TYPE_ARG to "CLUB_VALRIBEX_SUBSCRIPTION")
            })
            addToBackStack(null)
        }
    }


}
