package app.card

import androidx.recyclerview.widget.RecyclerView
import app.TestApp
import app.creation.editor.SideEditionFragment
import app.credits.until
import io.valribex.android.R
import io.valribex.android.app.iguane.edition.TextInputActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SideEditionTest {
    @get:Rule
    val app = TestApp()

    @Test
    fun nextShowsTheBackWhoseLayoutIsPickedAndWhoseTextOpensItsEditor() {
        val creation = openCreation(app)
        fillFirstFrameFromTheSystemPicker(creation, creation.themeView())
        // the strip's one-frame theme: the front is done
        val strip = creation.findViewById<RecyclerView>(R.id.themes_list)
        strip.measure(0, 0)
        strip.layout(0, 0, 1080, 300)
        strip.getChildAt(1).performClick()
        until { creation.findViewById<android.view.View>(R.id.btn_next).isEnabled }
        creation.findViewById<android.view.View>(R.id.btn_next).performClick()

        // the back, drawn by its first layout: the address, which takes no taps
        val side = { creation.supportFragmentManager.fragments.filterIsInstance<SideEditionFragment>().singleOrNull() }
        until { side()?.view != null && side()!!.adapter.itemCount == 2 }
        val back = side()!!
        val drawn = { (0 until back.binding.layoutView.childCount).map { back.binding.layoutView.getChildAt(it) } }
        until { drawn().size == 2 }

        // the second layout, with its message, is picked and saved with the draft
        val list = back.binding.layoutsList
        list.measure(0, 0)
        list.layout(0, 0, 1080, 300)
        list.getChildAt(1).performClick()
        until { drawn().size == 3 }
        assertEquals(103, runBlocking { creation.cardViewModel.draftPostcard.cardSides[1].layoutId })

        // the message goes through the component router to the text editor
        drawn().single { it.hasOnClickListeners() }.performClick()
        until { shadowOf(creation).peekNextStartedActivity()?.component?.className == TextInputActivity::class.java.name }
    }
}
