package io.valribex.android.app.jalrelix.view.activity

import android.os.Bundle
import io.valribex.android.R
import io.valribex.android.app.ui.activities.common.BaseActivity

/**
 * Hosts one family space (extra "arg:family:space:id"): its detail and the screens it opens, in
 * the family_space_graph navigation graph.
 */
class JalreLixActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_space)
    }
}
