/*
 * Hosts the theme selection flow: onCreate puts a FamiliesFragment into the container with the
 * input data, and the fragment reports back through OnCategorySelectedListener. A chosen category
 * is tracked and forwarded to CardCreationActivity with the categoryId set, while the info action
 * opens ProductPresentationActivity with the product code and the preview URL. Both inputs come
 * from the extras that createIntent writes, so the activity has to be started with an intent
 * carrying them. A BackStackTitleListener watches the back stack, and back handling finishes the
 * activity instead of emptying the container.
 */
package io.valribex.android.app.onepunch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import analytics.CompositeTracker
import io.valribex.android.app.analytics.Event.SelectCategory as CategorySelectEvent
import io.valribex.android.app.ui.activities.common.BaseActivity
import io.valribex.android.R
import io.valribex.android.app.creation.CardCreationActivity
import io.valribex.android.app.home.model.CardCreationInputData
import io.valribex.android.app.themes.model.CardCategory
import io.valribex.android.app.ui.activities.ProductPresentationActivity
import kotlinx.coroutines.launch
import themeselection.BackStackTitleListener

class ThemeSelectionActivity : BaseActivity(), FamiliesFragment.OnCategorySelectedListener {

    private val inputData: CardCreationInputData by lazy {
        // Throws if the extra is missing; the key must match the one createIntent writes.
        intent.extras?.getParcelable("input:data:arg")!!
    }

    private val previewUrl by lazy { intent.getStringExtra("input:previewurl")!! }


    override fun onCategorySelected(category: CardCategory) {
        val tracker = CompositeTracker
        tracker.track(CategorySelectEvent(categoryName = category.code))

        // Shadows the property so only the copy sent onward carries the category; the activity's
        // own input data is left unchanged.
        val inputData = inputData.copy(categoryId = category.id)

        val intent = Intent(this, CardCreationActivity::class.java)
        // CardCreationActivity receives the data under its own key, not under input:data:arg.
        intent.putExtra("extra:input:data", inputData)
        startActivity(intent)
    }

    /**
     * The toolbar's home item calls this too, so both share the same rule: with two back stack
     * entries one is popped, and with one the activity finishes.
     */
    override fun onBackPressed() {
        // Ignore back while the state is saved and fragments are still on the back stack
        if (supportFragmentManager.isStateSaved && supportFragmentManager.backStackEntryCount > 0)
            return
        // The first screen's entry carries its title; popping it would leave an empty container.
        if (supportFragmentManager.backStackEntryCount == 1) finish() else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_theme_selection)

        supportFragmentManager.addOnBackStackChangedListener(
            BackStackTitleListener(this)
        )

        // Only on a fresh start; after recreation the fragment manager restores the fragment and
        // its back stack, so running this again would add a second entry.
        if (savedInstanceState == null) {
            val inputData = inputData
            val fragment = FamiliesFragment()
            fragment.arguments = bundleOf(
                "input:data:arg" to inputData,
            )
            val title = getString(R.string.choose_a_theme)
            supportFragmentManager.commit {
                // Fades on enter and exit; the zero pop animations mean nothing animates when
                // entries are popped.
                setCustomAnimations(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out,
                    0,
                    0
                )
                replace(R.id.container, fragment)
                // The breadcrumb title is stored with the back stack entry that this transaction
                // adds.
                setBreadCrumbTitle(title)
                // The first fragment is on the back stack for its title; onBackPressed finishes
                // the activity instead of popping it.
                addToBackStack(null)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_themes, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            R.id.menu_info -> {
                openProductPresentation()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun openProductPresentation() {
        lifecycleScope.launch {
            val productID = inputData.presentation.code
            val previewUrl = previewUrl
            val intent = ProductPresentationActivity.createIntent(this@ThemeSelectionActivity, productID, previewUrl);
            startActivity(intent)
            // Replaces the default transition: the new screen slides in while this one fades out.
            overridePendingTransition(R.anim.slide_in, android.R.anim.fade_out)
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(
            context: Context,
            inputData: CardCreationInputData,
            previewUrl: String
        ): Intent {
            // Writes the two extras that inputData and previewUrl read back lazily, so both sides
            // must use the same keys.
            val intent = Intent(context, ThemeSelectionActivity::class.java)
            intent.putExtra("input:data:arg", inputData)
            intent.putExtra("input:previewurl", previewUrl)
            return intent
        }
    }
}
