/*
 * A screen that shows filter thumbnails in a three-column grid, marks the filter stored in
 * DataManager.current, and returns the tapped position to its caller. A tap shows a progress
 * dialog that cannot be cancelled, sets RESULT_OK with the index, and finishes the screen.
 * onDestroy then dismisses the dialog.
 */
package io.valribex.android.app.ui.activities.cards.customize

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog

import io.valribex.android.R
import io.valribex.android.app.adapter.customize.FiltersAdapter
import io.valribex.android.app.managers.customize.DataManager
import io.valribex.android.app.ui.activities.common.BaseActivity

class CustomizeFiltersActivity : BaseActivity() {
    private var waitingDialog: MaterialDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customize_filters)
        (findViewById<View>(R.id.customize_filters_recycler_view) as RecyclerView).layoutManager = GridLayoutManager(this, 3)
        (findViewById<View>(R.id.customize_filters_recycler_view) as RecyclerView).adapter = FiltersAdapter(DataManager.current.filter, object : FiltersAdapter.OnFilterChooseListener {
            override fun onFilterSelect(filterPosition: Int) {
                // The dialog appears just before finish(), so it stays visible only until the
                // activity is torn down.
                showWaitingDialog()
                // The caller reads the chosen index from the "filterPosition" extra. The index
                // points into the adapter's thumbnail array, not to a filter id.
                setResult(Activity.RESULT_OK, Intent().putExtra("filterPosition", filterPosition))
                finish()
            }
        })
    }

    private fun showWaitingDialog() {
        waitingDialog = MaterialDialog.Builder(this)
                .title(R.string.applying_filter)
                .content(R.string.please_wait)
                .progress(true, 0)
                .cancelable(false)
                .show()
    }

    override fun onDestroy() {
        // Dismissing here keeps the dialog from outliving the finished activity's window. Setting
        // the field to null drops the reference.
        waitingDialog?.dismiss()
        waitingDialog = null
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, CustomizeFiltersActivity::class.java)
        }
    }
}
