package app.card

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.TestApp
import app.creation.editor.StampSelectionFragment
import io.valribex.android.R
import io.valribex.android.app.iguane.models.Image
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StampEditorTest {
    @get:Rule
    val app = TestApp()

    /** The stamp sheet as the router shows it for a stamp with presets; what it sends back. */
    private fun choose(current: Image.Customization?, pick: (StampSelectionFragment) -> Unit): Bundle? {
        val home = TestApp.launch() as AppCompatActivity
        var result: Bundle? = null
        home.supportFragmentManager.setFragmentResultListener("stamp:selection:key", home) { _, b -> result = b }
        val sheet = StampSelectionFragment().apply {
            arguments = bundleOf("presets:arg" to arrayListOf("file:///a.png", "file:///b.png"),
                "customization:arg" to current, "title:arg" to "Stamp")
        }
        sheet.show(home.supportFragmentManager, null)
        TestApp.idle()
        pick(sheet)
        TestApp.idle()
        return result
    }

    private fun cell(sheet: StampSelectionFragment, index: Int): View {
        val grid = sheet.binding.recyclerView
        grid.measure(0, 0); grid.layout(0, 0, 600, 600)
        return grid.findViewHolderForAdapterPosition(index)!!.itemView
    }

    @Test
    fun aPresetTheDefaultFrameOrRemovalIsSentBack() {
        app.logIn()
        val preset = choose(null) { cell(it, 2).performClick() }!!
        assertEquals(listOf(2, "file:///b.png"), listOf(preset.getInt("operation:result"), preset.getString("url:result")))
        // The default stamp asks for the person's own picture in its frame
        assertEquals(1, choose(null) { cell(it, 0).performClick() }!!.getInt("operation:result"))
        // Removal is offered only for a stamp already set, and sends no picture
        val removed = choose(Image.Customization("file:///a.png")) { it.binding.delete.performClick() }!!
        assertEquals(listOf(2, null), listOf(removed.getInt("operation:result"), removed.getString("url:result")))
    }
}
