/*
 * Hosts the format selection screen. newIntent packs the formats into an extra, and onCreate reads
 * them lazily and hands them to a FormatSelectionFragment added under a fixed tag.
 */
package io.valribex.android.app.set

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.valribex.android.R
import io.valribex.android.app.onepunch.models.Format
import io.valribex.android.app.ui.activities.common.BaseActivity

class FormatSelectionActivity : BaseActivity() {

  private val formats by lazy {
    // The !! throws if the activity was started without the extra, so callers should go through
    // newIntent.
    intent.getParcelableArrayListExtra<Format>(FORMATS_LIST_EXTRA)!!
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_fragment)
    // After a configuration change the manager restores the tagged fragment itself, so adding
    // again would stack a duplicate.
    if (supportFragmentManager.findFragmentByTag(FRAGMENT_FORMAT_SELECTION) == null) {
      supportFragmentManager.beginTransaction()
          .add(android.R.id.content, FormatSelectionFragment.newInstance(formats), FRAGMENT_FORMAT_SELECTION)
          .commit()
    }
  }

  companion object {
    const val FORMATS_LIST_EXTRA = "formats:list:extra"
    private const val FRAGMENT_FORMAT_SELECTION = "fragment:format:selection"

    @JvmStatic
    fun newIntent(context: Context, formats: List<Format>): Intent {
      return Intent(context, FormatSelectionActivity::class.java).apply {
        // Copied into an ArrayList because the extra API accepts only that type.
        putParcelableArrayListExtra(FORMATS_LIST_EXTRA, ArrayList(formats))
      }
    }
  }
}
