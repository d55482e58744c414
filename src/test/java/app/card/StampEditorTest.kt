package app.card

import android.content.Intent
import android.view.View
import android.widget.ImageView
import app.TestApp
import app.credits.until
import app.creation.editor.SideEditionFragment
import app.creation.editor.StampSelectionFragment
import io.valribex.android.R
import io.valribex.android.app.iguane.models.Image
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StampEditorTest {
    @get:Rule
    val app = TestApp()

    /** The back's stamp, which has presets, tapped: the router shows its sheet. */
    private fun sheet(back: SideEditionFragment): StampSelectionFragment {
        back.tapComponent(2)
        val sheet = { back.childFragmentManager.fragments.filterIsInstance<StampSelectionFragment>().lastOrNull { it.view != null } }
        until { sheet() != null }
        return sheet()!!
    }

    private fun cell(sheet: StampSelectionFragment, index: Int): View {
        val grid = sheet.binding.recyclerView
        grid.measure(0, 0); grid.layout(0, 0, 600, 600)
        return grid.findViewHolderForAdapterPosition(index)!!.itemView
    }

    @Test
    fun aPresetTheDefaultFrameOrRemovalIsFedBackToTheCard() {
        val (creation, back) = openBackEditors(app)
        val presets = sheet(back)
        // The presets' cells show their pictures, and the one chosen shows on the card's stamp
        until { (1..2).all { cell(presets, it).findViewById<ImageView>(R.id.photo).drawable != null } }
        cell(presets, 2).performClick()
        until { (back.customizations()["stamp"] as? Image.Customization)?.image?.endsWith("/stubs/backend/stamp_b.png") == true }
        until { (back.drawn()[3] as ImageView).drawable != null }
        // The default stamp asks for the person's own picture in its frame
        cell(sheet(back), 0).performClick()
        until { shadowOf(creation).peekNextStartedActivity() != null }
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(creation).nextStartedActivity.action)
        // Removal is offered only for a stamp already set, and sends no picture
        sheet(back).binding.delete.performClick()
        until { back.customizations()["stamp"] == null }
    }
}
