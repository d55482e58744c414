/*
 * Opens two offers through openPresented and checks where each one leads. The bundle shows a
 * quantity dialog whose done button starts theme selection. The gazette shows the family spaces,
 * and then a freshly launched home's gift card entry starts the gift card screen. shownFragments
 * reads the child fragments of home's single top-level fragment, where the dialog and the tab are
 * found.
 */
package app.home

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.TestApp
import app.card.openPresented
import app.card.tap
import io.valribex.android.R
import io.valribex.android.app.jalrelix.view.fragment.FamilySpacesFragment
import io.valribex.android.app.onepunch.ThemeSelectionActivity
import io.valribex.android.app.payment.giftcards.GiftCardsActivity
import app.offers.QuantityDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The offers other than the postcard and the photobook, each opened from the offers tab. */
@RunWith(RobolectricTestRunner::class)
class OfferKindsTest {
    @get:Rule
    val app = TestApp()

    @Test
    fun theBundleAsksItsQuantityThenOpensThemeSelection() {
        val home = openPresented(app, "Postcard bundle")
        // single() fails the test if no quantity dialog is showing, or more than one.
        val dialog = shownFragments(home).filterIsInstance<QuantityDialogFragment>().single()
        dialog.requireView().findViewById<View>(R.id.done).performClick()
        TestApp.idle()
        assertEquals(ThemeSelectionActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun theGazetteOpensTheFamilySpacesAndTheGiftCardItsScreen() {
        val home = openPresented(app, "Family gazette")
        assertTrue(shownFragments(home).any { it is FamilySpacesFragment })
        // The gift card is checked on a newly launched home, not on the one now showing the family
        // spaces.
        val again = TestApp.launch()
        again.tap("Gift card")
        assertEquals(GiftCardsActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    /**
     * The support fragment manager must hold exactly one fragment, or single() throws.
     */
    private fun shownFragments(home: Activity) =
        (home as FragmentActivity).supportFragmentManager.fragments.single().childFragmentManager.fragments
}
