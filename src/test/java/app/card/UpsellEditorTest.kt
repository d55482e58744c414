/*
 * Tests the upsell bottom sheet for the magnetic option. answer shows the sheet with a price,
 * checks that the description contains the price, clicks one button and returns the Boolean the
 * sheet sends back. Yes must send true and no must send false.
 */
package app.card

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.TestApp
import app.checkout.UpsellBottomSheet
import bundles.BundleBuilder
import io.valribex.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UpsellEditorTest {
    @get:Rule
    val app = TestApp()

    /** The sheet as the side editor shows it, with the magnetic option's price; the answer it sends. */
    private fun answer(button: Int): Boolean {
        val home = TestApp.launch() as AppCompatActivity
        var result: Bundle? = null
        // The listener is registered before the sheet shows, so the result sent under
        // "upsell:request" is caught.
        home.supportFragmentManager.setFragmentResultListener("upsell:request", home) { _, b -> result = b }
        val sheet = UpsellBottomSheet().apply { arguments = BundleBuilder.build("option:arg" to "2 credits") }
        sheet.show(home.supportFragmentManager, null)
        TestApp.idle()
        assertTrue(sheet.requireView().findViewById<android.widget.TextView>(R.id.description).text.contains("2 credits"))
        sheet.requireView().findViewById<android.view.View>(button).performClick()
        TestApp.idle()
        // The result!! fails the test if the click sent no result.
        return result!!.getBoolean("upsell:result")
    }

    @Test
    fun theMagneticOptionIsTakenOrDeclined() {
        app.logIn()
        // Each call launches a new home screen and shows a new sheet, so the two answers don't
        // interfere.
        assertEquals(true, answer(R.id.yes))
        assertEquals(false, answer(R.id.no))
    }
}
