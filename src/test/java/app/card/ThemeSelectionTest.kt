/*
 * Tests the postcard themes screen. Tapping a category starts card creation with that category's
 * id, the info menu reopens the product presentation, and back leaves the screen. A second test
 * stops the stub server so that card creation shows its error state instead of its pages.
 */
package app.card

import app.TestApp
import app.credits.follow
import app.credits.until
import com.kennyc.view.MultiStateView
import io.valribex.android.R
import io.valribex.android.app.ui.activities.ProductPresentationActivity
import io.valribex.android.app.creation.CardCreationActivity
import io.valribex.android.app.home.model.CardCreationInputData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThemeSelectionTest {
    @get:Rule
    val app = TestApp()

    @Test
    fun aCategoryOfThePostcardsFamiliesOpensTheCardCreationWithIt() {
        val themes = openPostcardThemes(app)
        // Tapping "Birthday" both shows the families and starts the creation screen, which is read
        // below.
        themes.tap("Birthday")
        val texts = themes.shownTexts().map { it.text.toString() }
        // the families of the backend's catalogue, under the offer's price in credits
        assertTrue(texts.containsAll(listOf("Celebrations", "Holidays", "1 credit")))
        val started = shadowOf(themes).nextStartedActivity
        assertEquals(CardCreationActivity::class.java.name, started.component!!.className)
        // 31 is the id that the stub catalogue gives the Birthday category.
        assertEquals(31, started.getParcelableExtra<CardCreationInputData>("extra:input:data")!!.categoryId)
        // the info item presents the offer's product again
        shadowOf(themes).clickMenuItem(R.id.menu_info)
        // The info item's start runs on the main looper, so the test idles it before reading the
        // started activity.
        TestApp.idle()
        assertEquals(ProductPresentationActivity::class.java.name, shadowOf(themes).nextStartedActivity.component!!.className)
        // Back on the first screen leaves the themes
        themes.onBackPressed()
        // On the first screen, back finishes the activity instead of going back a page.
        assertTrue(themes.isFinishing)
    }

    @Test
    fun aLostServerShowsCardCreationsErrorInPlaceOfItsPages() {
        val themes = openPostcardThemes(app)
        themes.tap("Birthday")
        // The server is stopped before the creation screen is followed, so its load fails.
        app.server.stop()
        val creation = themes.follow(CardCreationActivity::class.java)
        until { creation.binding.stateView.viewState == MultiStateView.ViewState.ERROR }
        // In the error state no pager adapter is set.
        assertEquals(null, creation.binding.viewPager.adapter)
    }
}
