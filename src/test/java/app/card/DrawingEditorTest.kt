package app.card

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.TestApp
import app.profile.SettingsScreens
import io.valribex.android.R
import io.valribex.android.app.creation.signature.DrawingActivity
import io.valribex.android.app.creation.signature.SignaturesBottomSheet
import io.valribex.android.app.iguane.models.Drawing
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

    private fun openDrawing(home: Activity): DrawingActivity {
        val drawing = EditorSteps.component("drawing", ""","color":["#000000","#1E3A8A"]""") as Drawing
        return SettingsScreens.open(home, DrawingActivity::class.java, DrawingActivity.newIntent(home, drawing, null))
    }

    private fun stroke(activity: DrawingActivity) {
        val view = activity.binding.drawView
        val t = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 90f)) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 40f, 0))
        }
    }

    @Test
    fun aSignatureIsDrawnSavedAndHandedBack() {
        app.logIn()
        val home = TestApp.launch()
        val screen = openDrawing(home)
        stroke(screen)
        screen.findViewById<android.view.View>(R.id.done).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val saved = File(shadowOf(screen).resultIntent.data!!.path!!)
        assertEquals(File(home.filesDir, "signatures"), saved.parentFile)
        assertTrue(saved.length() > 0)
        // The next drawing offers it among the saved signatures
        assertEquals("1", openDrawing(home).findViewById<TextView>(R.id.signatures_count).text.toString())
    }

    private fun signatureRow(screen: DrawingActivity): android.view.View {
        screen.binding.mySignatures.performClick()
        TestApp.idle()
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<SignaturesBottomSheet>().single()
        val list = sheet.requireView() as RecyclerView
        list.measure(0, 0); list.layout(0, 0, 600, 600)
        assertEquals(1, list.adapter!!.itemCount)
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    @Test
    fun aSavedSignatureIsPickedFromTheSheetOrDeleted() {
        app.logIn()
        val home = TestApp.launch()
        val first = openDrawing(home).apply { stroke(this); findViewById<android.view.View>(R.id.done).performClick() }
        val signature = shadowOf(first).resultIntent.data!!
        // Picked, it is the drawing handed back as it is
        val screen = openDrawing(home)
        signatureRow(screen).findViewById<android.view.View>(R.id.signature).performClick()
        TestApp.idle()
        screen.findViewById<android.view.View>(R.id.done).performClick()
        assertEquals(signature, shadowOf(screen).resultIntent.data)
        // Deleted, its file is gone
        signatureRow(openDrawing(home)).findViewById<android.view.View>(R.id.delete_signature).performClick()
        assertTrue(!File(signature.path!!).exists())
    }
}
