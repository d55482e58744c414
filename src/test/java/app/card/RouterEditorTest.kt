package app.card

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.TestApp
import app.credits.until
import app.creation.editor.StampSelectionFragment
import app.geometry.PreferenceStore
import com.afollestad.materialdialogs.MaterialDialog
import io.valribex.android.app.creation.signature.DrawingActivity
import io.valribex.android.app.iguane.edition.TextInputActivity
import io.valribex.android.app.iguane.models.Image
import io.valribex.android.app.iguane.models.Postmark
import io.valribex.android.app.iguane.models.TextInput
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RouterEditorTest {
    @get:Rule
    val app = TestApp()

    /** The editor that the creation screen started last, once the router has started it. */
    private fun started(creation: Activity, type: Class<out Activity>): Intent {
        until { shadowOf(creation).peekNextStartedActivity()?.component?.className == type.name }
        return shadowOf(creation).nextStartedActivity
    }

    @Test
    fun eachComponentOpensItsEditorAndItsResultComesBackToTheSide() {
        val (creation, back) = openBackEditors(app)
        // A text opens the text editor; what it hands back reaches the side under the text's key
        back.tapComponent(0)
        val text = started(creation, TextInputActivity::class.java)
        val written = TextInput.Customization("Hi", "indie_flower", 20, "#000000", TextInput.Alignment.LEFT, null)
        shadowOf(creation).receiveResult(text, Activity.RESULT_OK, Intent().putExtra("arg:in:out:customization", written))
        // A drawing opens the drawing screen; the drawn picture comes back as an image
        back.tapComponent(1)
        val drawing = started(creation, DrawingActivity::class.java)
        shadowOf(creation).receiveResult(drawing, Activity.RESULT_OK, Intent().setData(Uri.parse("file:///s.png")))
        // A stamp with presets opens the stamp sheet; a preset comes back as the stamp's image
        back.tapComponent(2)
        val sheet = { back.childFragmentManager.fragments.filterIsInstance<StampSelectionFragment>().singleOrNull() }
        until { sheet() != null }
        sheet()!!.publishResult(2, "file:///stamps/a.png")
        val expected = mapOf("message" to written, "signature" to Image.Customization("file:///s.png"),
            "stamp" to Image.Customization("file:///stamps/a.png"))
        until { back.customizations().filterKeys { it in expected } == expected }
    }

    @Test
    fun thePostmarkColourIsChosenAndKeptForTheNextCards() {
        val (creation, back) = openBackEditors(app)
        back.drawn()[4].performClick()
        // A task at a time, up to the dialog's showing: laid out, its rows' old support library
        // radio buttons can't be inflated under Robolectric
        val end = System.currentTimeMillis() + 60_000
        while (ShadowDialog.getLatestDialog() !is MaterialDialog && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).run { if (isIdle) Thread.sleep(20) else runOneTask() }
        }
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        dialog.selectedIndex = 1
        dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick()
        until { (back.customizations()["postmark"] as? Postmark.Customization)?.color == "#1E3A8A" }
        assertEquals("#1E3A8A", PreferenceStore.getStringPref(creation, "UserDefaults:StampColor", null))
    }
}
