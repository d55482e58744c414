/*
 * Walks from the photobook's photo selection into the autofill proposals and back again. The
 * screens are started for result, so each finished activity's result is passed to home by hand
 * before the next one is followed.
 */
package app.book

import android.content.Intent
import android.widget.TextView
import app.TestApp
import app.credits.follow
import app.credits.rows
import app.credits.texts
import io.valribex.android.R
import io.valribex.android.app.ixritra.IxritraCreationActivity
import io.valribex.android.app.ixritra.autofill.AutofillActivity
import io.valribex.android.app.ixritra.autofill.IxritraCreationInputData
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AutofillTest {
    @get:Rule
    val app = TestApp()

    @Test
    fun thirtyPhotosAreOfferedThreeBooksWithTheirPriceAndTheChosenOneOpensTheWizard() {
        val (home, selection) = openPhotoSelection(app)
        // Tiles 0 to 29 select all thirty gallery photos.
        selection.tapPhotos(0..29)
        selection.findViewById<TextView>(R.id.next).performClick()
        handBack(home, selection)
        val autofill = home.follow(AutofillActivity::class.java)
        // 29 photos for the pages (one for the cover), 20 pages at least, half a credit a page
        // above 20, on the offer's 10 credits (with the free soft cover)
        val offered = autofill.rows(R.id.options).map { it.texts() }
        // At the half-credit rate, 24 pages cost 10 + 4 × 0.5 = 12 credits and 28 pages cost 14.
        assertEquals(listOf("20 pages - 10 credits", "24 pages - 12 credits", "28 pages - 14 credits"), offered.map { it[1] })
        // Row 1 is the 24-page proposal.
        autofill.rows(R.id.options)[1].findViewById<TextView>(R.id.choose).performClick()
        handBack(home, autofill)
        val wizard: Intent = shadowOf(home).nextStartedActivity
        assertEquals(IxritraCreationActivity::class.java.name, wizard.component!!.className)
        // 19 pages of one photo and 5 of two
        val input = wizard.getParcelableExtra<IxritraCreationInputData>("IxritraCreationInputData:ARG")!!
        // The layout counts add up to 19 × 1 + 5 × 2 = 29 photos over 24 pages.
        assertEquals(listOf(0, 19, 5, 0, 0, 0, 0), input.autofill)
    }

    @Test
    fun backFromTheProposalReopensTheSelectionWithThePhotosStillPicked() {
        val (home, selection) = openPhotoSelection(app)
        selection.tapPhotos(0..21)
        selection.findViewById<TextView>(R.id.next).performClick()
        handBack(home, selection)
        val autofill = home.follow(AutofillActivity::class.java)
        // Going back from the proposals returns a result that home passes on, and this reopens the
        // selection.
        autofill.onBackPressed()
        handBack(home, autofill)
        val again = home.follow(io.valribex.android.app.ixritra.selection.PhotosSelectionActivity::class.java)
        assertEquals(22, again.viewModel.selectedPhotos.size)
        // The 22nd tile shows its place in the pick order.
        assertEquals("22", again.rows(R.id.photos_list)[21].findViewById<TextView>(R.id.count).text.toString())
    }
}
