/*
 * Opens the photobook options dialog, picks a paid cover, and checks both the total and the input
 * handed to the photo selection.
 */
package app.book

import android.content.Intent
import app.TestApp
import io.valribex.android.app.ixritra.autofill.IxritraCreationInputData
import io.valribex.android.app.ixritra.selection.PhotosSelectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OptionsTest {
    @get:Rule
    val app = TestApp()

    @Test
    fun aChosenCoverAddsToTheTotalAndGoesOnToThePhotos() {
        val (home, dialog) = openPhotobookOptions(app)
        val root = dialog.requireView()
        // the offer's 10 credits with the first (free) choice of each option
        assertTrue(shownTextViews(root).any { it.text.contains("10 credits") })
        // When the text view itself has no click listener, tapText climbs to the parent that has
        // one.
        tapText(root, "Hard cover (+3 credits)")
        // The 10 credits plus the cover's 3 give 13.
        assertTrue(shownTextViews(root).any { it.text.contains("13 credits") })
        // Tapping the view that shows the total moves on to the next step.
        shownTextViews(root).first { it.text.contains("13 credits") }.performClick()
        TestApp.idle()
        val started: Intent = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(PhotosSelectionActivity::class.java.name, started.component!!.className)
        val input = started.getParcelableExtra<IxritraCreationInputData>("IxritraCreationInputData:ARG")!!
        // Only the changed option appears in the map.
        assertEquals(mapOf("cover" to "hard"), input.options)
    }
}
