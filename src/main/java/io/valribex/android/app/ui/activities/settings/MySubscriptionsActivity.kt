/*
 * Hosts MySubscriptionsFragment in a container that is inflated as the root view. On a fresh
 * start, the fragment is added to the content area as a back-stack entry that carries the
 * subscriptions title. A BackStackTitleListener is registered afterwards. Back presses and the
 * toolbar home item pop fragments first.
 */
package io.valribex.android.app.ui.activities.settings

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import io.valribex.android.R
import io.valribex.android.app.ui.fragments.mysubscriptions.MySubscriptionsFragment
import kotlin.LazyThreadSafetyMode
import app.club.BackStackTitleListener
import binding.FragmentContainerBinding
import io.valribex.android.app.ui.activities.common.BaseActivity

class MySubscriptionsActivity : BaseActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        val view = layoutInflater.inflate(R.layout.activity_my_subscriptions, null, false)
            ?: throw NullPointerException("rootView")
        FragmentContainerBinding(view as FragmentContainerView)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The first fragment is itself on the back stack. With one entry, the pop succeeds and
        // leaves a count of 0, so a single press also closes the activity.
        if (!supportFragmentManager.popBackStackImmediate() || supportFragmentManager.backStackEntryCount == 0) {
            super.onBackPressed()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // After recreation, the fragment manager restores the fragment and its back stack itself.
        // Adding the fragment again here would create a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(
                    android.R.id.content,
                    MySubscriptionsFragment()
                )
                setBreadCrumbTitle(R.string.menu_subscriptions)
                addToBackStack(null)
            }
        }

        supportFragmentManager.addOnBackStackChangedListener(BackStackTitleListener(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item goes through the same back logic as the system back button.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }
}
