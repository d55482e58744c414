package app.card

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.TestApp
import app.creation.editor.StampSelectionFragment
import app.geometry.PreferenceStore
import app.stamp.ComponentDelegate
import com.afollestad.materialdialogs.MaterialDialog
import io.valribex.android.app.creation.signature.DrawingActivity
import io.valribex.android.app.iguane.edition.TextInputActivity
import io.valribex.android.app.iguane.models.BaseCustomization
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

/** A card side as the side editor builds it: the router made in onCreate, results forwarded. */
class SideHost : Fragment() {
    lateinit var router: ComponentDelegate
    val results = mutableListOf<Triple<Int, String, BaseCustomization?>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        router = ComponentDelegate(this, savedInstanceState) { index, key, customization ->
            results += Triple(index, key, customization)
        }
    }

    @Deprecated("forwarded as the side editor does")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        router.handleActivityResult(requestCode, resultCode, data)
    }
}

@RunWith(RobolectricTestRunner::class)
class RouterEditorTest {
    @get:Rule
    val app = TestApp()

    private fun side(): Pair<AppCompatActivity, SideHost> {
        val home = TestApp.launch() as AppCompatActivity
        val host = SideHost()
        home.supportFragmentManager.beginTransaction().add(host, "side").commitNow()
        return home to host
    }

    @Test
    fun eachComponentOpensItsEditorAndItsResultComesBackToTheSide() {
        app.logIn()
        val (home, host) = side()
        // A text opens the text editor; what it hands back reaches the side under the text's key
        host.router.openEditor(EditorSteps.component("textarea", ""","font":[{"key":"a","font-size":[9]}],"color":["#000000"],"text-alignment":["left"],"text-valignment":["top"]"""), 1, null)
        val text = shadowOf(home).nextStartedActivityForResult
        assertEquals(TextInputActivity::class.java.name, text.intent.component!!.className)
        val written = TextInput.Customization("Hi", "a", 9, "#000000", TextInput.Alignment.LEFT, null)
        shadowOf(home).receiveResult(text.intent, Activity.RESULT_OK, Intent().putExtra("arg:in:out:customization", written))
        // A drawing opens the drawing screen; the drawn picture comes back as an image
        host.router.openEditor(EditorSteps.component("drawing", ""","color":["#000000"]"""), 2, null)
        val drawing = shadowOf(home).nextStartedActivityForResult
        assertEquals(DrawingActivity::class.java.name, drawing.intent.component!!.className)
        shadowOf(home).receiveResult(drawing.intent, Activity.RESULT_OK, Intent().setData(android.net.Uri.parse("file:///s.png")))
        // A stamp with presets opens the stamp sheet; a preset comes back as the stamp's image
        host.router.openEditor(EditorSteps.component("stamp", ""","presets":["file:///p.png"]"""), 3, null)
        TestApp.idle()
        val sheet = host.childFragmentManager.fragments.filterIsInstance<StampSelectionFragment>().single()
        sheet.publishResult(2, "file:///p.png")
        TestApp.idle()
        assertEquals(listOf(
            Triple(1, "k", written),
            Triple(2, "k", Image.Customization("file:///s.png")),
            Triple(3, "k", Image.Customization("file:///p.png"))
        ), host.results.map { Triple(it.first, it.second, it.third) })
    }

    @Test
    fun thePostmarkColourIsChosenAndKeptForTheNextCards() {
        val (home, host) = side()
        host.router.openEditor(EditorSteps.component("postmark", ""","color":["#000000","#1E3A8A"]"""), 0, null)
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        dialog.selectedIndex = 1
        dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick()
        assertEquals("#1E3A8A", (host.results.single().third as Postmark.Customization).color)
        assertEquals("#1E3A8A", PreferenceStore.getStringPref(home, "UserDefaults:StampColor", null))
    }
}
