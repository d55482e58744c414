/*
 * Tests the text editor opened from a card back's message component. open reaches
 * TextInputActivity by tapping component 0 and following the start. One test sets the text, colour
 * and alignment, then reads the Customization from the result. The other checks that the editor
 * shrinks the font size and refuses overflowing text.
 */
package app.card

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.TestApp
import app.credits.follow
import app.credits.until
import io.valribex.android.R
import io.valribex.android.app.iguane.edition.TextInputActivity
import io.valribex.android.app.iguane.models.TextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TextEditorTest {
    @get:Rule
    val app = TestApp()

    /**
     * The back's message (a 100 x 40 zone: two fonts, three colours, left or centre; 20 or 10 px),
     * tapped, opens the text editor through the router.
     */
    private fun open(): TextInputActivity {
        val (creation, back) = openBackEditors(app)
        back.tapComponent(0)
        until { shadowOf(creation).peekNextStartedActivity()?.component?.className == TextInputActivity::class.java.name }
        return creation.follow(TextInputActivity::class.java)
    }

    @Test
    fun aTextIsWrittenInAnotherFontColourAndAlignmentAndHandedBack() {
        val screen = open()
        screen.binding.textInput.setText("Happy birthday")
        // The fonts list is only opened and no font is picked, so the expected result keeps
        // indie_flower.
        screen.binding.fontsButton.performClick()
        screen.binding.colorsButton.performClick()
        // The third colour is picked, which gives #B91C1C, and below the second alignment gives
        // CENTER.
        pick(screen.binding.colorList, 2)
        screen.binding.alignmentsButton.performClick()
        pick(screen.binding.list, 1)
        shadowOf(screen).clickMenuItem(R.id.done)
        val result = shadowOf(screen).resultIntent
            .getParcelableExtra<TextInput.Customization>("arg:in:out:customization")!!
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // Size 20 is kept because the two-word text fits at the zone's largest size.
        assertEquals(TextInput.Customization("Happy birthday", "indie_flower", 20, "#B91C1C",
            TextInput.Alignment.CENTER, TextInput.VAlignment.TOP), result)
    }

    @Test
    fun aLongTextShrinksToFitThenIsRefusedWhenNoSizeFits() {
        val screen = open()
        // Three lines fit in 40 px only at 10 px; but the zone holds two lines of its largest size
        screen.binding.textInput.setText("one\ntwo\nthree")
        // At 20 px, three lines need 60 px, more than the zone's 40 px. At 10 px they need 30, so
        // the editor drops to 10.
        assertEquals(10, screen.customization.fontSize)
        assertTrue(screen.binding.linesCount.currentTextColor == screen.getColor(R.color.red))
        shadowOf(screen).clickMenuItem(R.id.done)
        // The screen stays open and shows a dialog with the overflow message instead of finishing.
        assertTrue(!screen.isFinishing)
        assertEquals(screen.getString(R.string.product_creation_builder_input_text_overflow_try_another_font),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
    }

    private fun pick(list: RecyclerView, index: Int) {
        // The list gets an 800 x 100 layout so that its first items have view holders to click.
        list.measure(0, 0); list.layout(0, 0, 800, 100)
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
    }
}
