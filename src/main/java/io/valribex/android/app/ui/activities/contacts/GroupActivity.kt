/*
 * Shows one GroupFragment for the Group passed in the launch intent. Launcher.newIntent stores the
 * group under group:arg. The lazy group property reads it back on first access and forwards it to
 * the fragment under group:extra. The tag check avoids adding a duplicate fragment after
 * recreation.
 */
package io.valribex.android.app.ui.activities.contacts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import io.valribex.android.app.ui.activities.common.BaseActivity
import app.contacts.ui.GroupFragment
import io.valribex.android.R
import io.valribex.android.app.data.model.Group
import kotlin.jvm.JvmStatic

class GroupActivity : BaseActivity() {

    companion object Launcher {
        @JvmStatic
        fun newIntent(context: Context, group: Group): Intent
                = Intent(context, GroupActivity::class.java).apply {
                    putExtra("group:arg", group)
                }

        const val DEFAULT_INDEX = 0
    }

    /**
     * The !! requires the intent to carry the group, so an intent not built by newIntent fails on
     * first access.
     */
    val group: Group by lazy {
        intent.extras?.getParcelable<Group>("group:arg")!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)
        if (supportFragmentManager.findFragmentByTag("GroupFragment") == null) {
            supportFragmentManager.beginTransaction().apply {
                add(
                    android.R.id.content,
                    GroupFragment().apply {
                        arguments = bundleOf("group:extra" to this@GroupActivity.group)
                    },
                    "GroupFragment"
                )
                commit()
            }
        }
    }
}
