/*
 * Tests the signature drawing screen that a card back's component opens: a stroke is drawn, saved
 * into the signatures folder and handed back to the side, and saved signatures are picked or
 * deleted from a bottom sheet. openDrawing taps the back's component 1 and waits until the
 * creation screen has started DrawingActivity. done forwards the screen's result to the creation
 * screen as the system would. stroke dispatches one horizontal swipe. The sheet lists only what an
 * earlier done has saved, so the tests call these helpers in that order.
 */
package app.card

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.TestApp
import app.credits.follow
import app.credits.until
import app.creation.editor.SideEditionFragment
import io.valribex.android.R
import io.valribex.android.app.creation.signature.DrawingActivity
import io.valribex.android.app.creation.signature.SignaturesBottomSheet
import io.valribex.android.app.creation.CardCreationActivity
import io.valribex.android.app.iguane.models.Image
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DrawingEditorTest {
    @get:Rule
    val app = TestApp()

    /** The back's signature, tapped, opens the drawing screen through the router. */
    private fun openDrawing(creation: CardCreationActivity, back: SideEditionFragment): DrawingActivity {
        back.tapComponent(1)
        // The router starts the screen asynchronously, so the test polls until the started
        // activity's class is DrawingActivity.
        until { shadowOf(creation).peekNextStartedActivity()?.component?.className == DrawingActivity::class.java.name }
        return creation.follow(DrawingActivity::class.java)
    }

    /** Done, and the screen's result is handed back to the side, as the system would. */
    private fun done(creation: CardCreationActivity, screen: DrawingActivity) {
        screen.findViewById<android.view.View>(R.id.done).performClick()
        // The screen's own intent, result code and data go back to the creation screen, and idling
        // the main looper lets the side apply them.
        shadowOf(creation).receiveResult(screen.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        TestApp.idle()
    }

    private fun stroke(activity: DrawingActivity) {
        val view = activity.binding.drawView
        val t = SystemClock.uptimeMillis()
        // The swipe runs along y 40 from x 10 through 60 to 90, with one down time shared by all
        // three events.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 90f)) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 40f, 0))
        }
    }

    @Test
    fun aSignatureIsDrawnSavedAndHandedBack() {
        val (creation, back) = openBackEditors(app)
        val screen = openDrawing(creation, back)
        stroke(screen)
        done(creation, screen)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val saved = File(shadowOf(screen).resultIntent.data!!.path!!)
        // The drawing is saved as a file in the app's filesDir/signatures.
        assertEquals(File(creation.filesDir, "signatures"), saved.parentFile)
        assertTrue(saved.length() > 0)
        // It is the side's signature
        until { back.customizations()["signature"] == Image.Customization(shadowOf(screen).resultIntent.data.toString()) }
        // The next drawing offers it among the saved signatures
        assertEquals("1", openDrawing(creation, back).findViewById<TextView>(R.id.signatures_count).text.toString())
    }

    private fun signatureRow(screen: DrawingActivity): android.view.View {
        screen.binding.mySignatures.performClick()
        TestApp.idle()
        // The single() call fails the test unless exactly one signatures sheet is attached.
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<SignaturesBottomSheet>().single()
        val list = sheet.requireView() as RecyclerView
        // The list is laid out by hand so that the row's view holder exists.
        list.measure(0, 0); list.layout(0, 0, 600, 600)
        // Exactly one row is expected, holding the signature saved earlier in the test.
        assertEquals(1, list.adapter!!.itemCount)
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    @Test
    fun aSavedSignatureIsPickedFromTheSheetOrDeleted() {
        val (creation, back) = openBackEditors(app)
        val first = openDrawing(creation, back).apply { stroke(this) }
        done(creation, first)
        val signature = shadowOf(first).resultIntent.data!!
        // Picked, it is the drawing handed back as it is
        val screen = openDrawing(creation, back)
        signatureRow(screen).findViewById<android.view.View>(R.id.signature).performClick()
        TestApp.idle()
        screen.findViewById<android.view.View>(R.id.done).performClick()
        // Picking the saved signature hands back its URI unchanged, with no new file.
        assertEquals(signature, shadowOf(screen).resultIntent.data)
        // Deleted, its file is gone
        signatureRow(openDrawing(creation, back)).findViewById<android.view.View>(R.id.delete_signature).performClick()
        assertTrue(!File(signature.path!!).exists())
    }
}
