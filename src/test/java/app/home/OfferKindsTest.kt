package app.home

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.TestApp
import app.card.tap
import app.credits.follow
import io.valribex.android.R
import io.valribex.android.app.jalrelix.view.fragment.FamilySpacesFragment
import io.valribex.android.app.onepunch.ThemeSelectionActivity
import io.valribex.android.app.payment.giftcards.GiftCardsActivity
import io.valribex.android.app.ui.activities.ProductPresentationActivity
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
        val home = openPresented("Postcard bundle")
        val dialog = shownFragments(home).filterIsInstance<QuantityDialogFragment>().single()
        dialog.requireView().findViewById<View>(R.id.done).performClick()
        TestApp.idle()
        assertEquals(ThemeSelectionActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun theGazetteOpensTheFamilySpacesAndTheGiftCardItsScreen() {
        val home = openPresented("Family gazette")
        assertTrue(shownFragments(home).any { it is FamilySpacesFragment })
        val again = TestApp.launch()
        again.tap("Gift card")
        assertEquals(GiftCardsActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    /** Logged in, from the start: the offer's presentation page, then its button. */
    private fun openPresented(offer: String): Activity {
        app.logIn()
        val home = TestApp.launch()
        home.tap(offer)
        val presentation = home.follow(ProductPresentationActivity::class.java)
        presentation.findViewById<View>(R.id.button).performClick()
        val shadow = shadowOf(presentation)
        shadowOf(home).receiveResult(shadowOf(home).peekNextStartedActivityForResult().intent, shadow.resultCode, shadow.resultIntent)
        TestApp.idle()
        return home
    }

    private fun shownFragments(home: Activity) =
        (home as FragmentActivity).supportFragmentManager.fragments.single().childFragmentManager.fragments
}
