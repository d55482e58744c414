/*
 * Drives the photobook photo selection screen under Robolectric. It taps rows and checks that Next
 * turns on only at the 21st pick, and that each picked row's badge shows its pick order. It adds
 * one photo as the system picker's reply and switches to the selection-only view. Finally it
 * follows Next back to the home activity, whose autofill intent must carry all 22 photos.
 */
package app.book

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import app.TestApp
import app.credits.rows
import io.valribex.android.R
import io.valribex.android.app.ixritra.autofill.AutofillActivity
import io.valribex.android.app.ixritra.autofill.IxritraCreationInputData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhotoSelectionTest {
    @get:Rule
    val app = TestApp()

    @Test
    fun thePickedPhotosAreNumberedInOrderAndGoOnToTheAutofill() {
        val (home, selection) = openPhotoSelection(app)
        val next = selection.findViewById<TextView>(R.id.next)
        // The list starts with 30 rows, so tapping rows 0..19 picks twenty, one short of the 21
        // that enable Next.
        assertEquals(30, selection.rows(R.id.photos_list).size)
        // a photobook of 20 pages at least needs 21 photos
        selection.tapPhotos(0..19)
        assertFalse(next.isEnabled)
        selection.tapPhotos(20..20)
        assertTrue(next.isEnabled)
        // badge fetches the rows afresh on each call, so it reads the list as it stands after
        // later changes.
        fun badge(row: Int) = selection.rows(R.id.photos_list)[row].findViewById<TextView>(R.id.count).text.toString()
        assertEquals("1" to "21", badge(0) to badge(20))
        // one photo more from the system picker: shown first, numbered 22
        selection.findViewById<TextView>(R.id.picker).performClick()
        val pick = shadowOf(selection).nextStartedActivityForResult
        // The captured launch is answered with RESULT_OK and a content URI, playing the picker's
        // reply.
        shadowOf(selection).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://picked/1")))
        selection.settle()
        assertEquals("22", badge(0))
        // the toggle shows the selection only
        selection.findViewById<TextView>(R.id.grid).performClick()
        selection.settle()
        // After the toggle only the 22 picked photos are listed, out of 30 plus the picker's one.
        assertEquals(22, selection.rows(R.id.photos_list).size)
        next.performClick()
        handBack(home, selection)
        val autofill: Intent = shadowOf(home).nextStartedActivity
        assertEquals(AutofillActivity::class.java.name, autofill.component!!.className)
        val photos = autofill.getParcelableExtra<IxritraCreationInputData>("IxritraCreationInputData:ARG")!!.photos
        assertEquals(22, photos.size)
        // The picker's photo is shown first but numbered 22, so it comes last in the handed-on
        // order.
        assertEquals("content://picked/1", photos.last())
    }
}
