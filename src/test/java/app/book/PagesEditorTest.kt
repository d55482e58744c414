package app.book

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.TestApp
import app.credits.follow
import app.credits.rows
import app.credits.until
import io.valribex.android.R
import io.valribex.android.app.iguane.edition.TextInputActivity
import io.valribex.android.app.iguane.views.LayoutView
import io.valribex.android.app.ixritra.IxritraCreationActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PagesEditorTest {
    @get:Rule
    val app = TestApp()

    /** The side views of the double page at [row] of the pages list (0 is the header). */
    private fun IxritraCreationActivity.sides(row: Int): List<ViewGroup> =
        rows(R.id.pages_list)[row].let { listOf(it.findViewById(R.id.first_page), it.findViewById(R.id.second_page)) }

    @Test
    fun doublePagesAreAddedDeletedAndTakeAnotherLayout() {
        val (_, wizard) = openWizard(app)
        // the header, the covers and 12 double pages, the add-page row
        assertEquals(15, wizard.findViewById<RecyclerView>(R.id.pages_list).adapter!!.itemCount)
        wizard.rows(R.id.pages_list).last().performClick()
        until { wizard.draft()?.pages?.size == 26 }
        // a long press on a double page takes two pages off again
        wizard.sides(2)[0].performLongClick()
        until { wizard.draft()?.pages?.size == 24 }
        // a long press on a later one, "Page 05 – Page 06", takes that one off
        val pages = wizard.draft()!!.pages.map { it.customizations }
        assertEquals("Page 05", wizard.rows(R.id.pages_list)[4].findViewById<TextView>(R.id.first_page_name).text.toString())
        wizard.sides(4)[1].performLongClick()
        until { wizard.draft()?.pages?.map { it.customizations } == pages.take(4) + pages.drop(6) }
        // the second page, selected, takes another layout from the sheet (sorted: 311, 313, 312)
        wizard.sides(2)[1].performClick()
        val other = if (wizard.draft()!!.pages[1].layoutId == 312) 0 else 2
        wizard.findViewById<View>(R.id.layouts_picker).performClick()
        var sheet: app.ixritra.ui.LayoutPickerSheet? = null
        until {
            sheet = wizard.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<app.ixritra.ui.LayoutPickerSheet>().firstOrNull()
            sheet?.view != null
        }
        val layouts = sheet!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        layouts.measure(0, 0); layouts.layout(0, 0, 1080, 2000)
        layouts.getChildAt(other).performClick()
        until { wizard.draft()!!.pages[1].layoutId == listOf(311, 313, 312)[other] }
    }

    @Test
    fun aTextWrittenOnTheFrontCoverIsKeptInTheDraft() {
        val (_, wizard) = openWizard(app)
        // the front cover, once selected, opens its title's text editor
        wizard.sides(1)[1].performClick()
        until { (wizard.sides(1)[1] as LayoutView).onComponentPressedListener != null }
        wizard.sides(1)[1].getChildAt(2).performClick()
        until { shadowOf(wizard).peekNextStartedActivity() != null }
        val editor = wizard.follow(TextInputActivity::class.java)
        editor.binding.textInput.setText("Our summer")
        shadowOf(editor).clickMenuItem(R.id.done)
        handBack(wizard, editor)
        until { wizard.draft()?.frontCover?.customizations?.contains("Our summer") == true }
    }
}
