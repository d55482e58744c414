/*
 * Checks that dragging a page in the wizard's second tab, a grid of pages, moves it in the saved
 * draft. The drag is built with DragEventBuilder and dispatched straight to the target view, since
 * no real touch gesture runs.
 */
package app.book

import android.view.DragEvent
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.TestApp
import app.credits.until
import com.google.android.material.tabs.TabLayout
import io.valribex.android.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.DragEventBuilder

@RunWith(RobolectricTestRunner::class)
class GlobalViewTest {
    @get:Rule
    val app = TestApp()

    @Test
    fun aPageDraggedOntoAnotherTakesItsPlaceInTheDraft() {
        val (_, wizard) = openWizard(app)
        val first = wizard.viewModel.ixritra.pages[0].customizations
        wizard.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        // Collects every fragment, nested child fragments included, so the grid is found wherever
        // it sits.
        fun fragments(f: List<Fragment>): List<Fragment> = f + f.flatMap { fragments(it.childFragmentManager.fragments) }
        var grid: RecyclerView? = null
        until {
            grid = fragments(wizard.supportFragmentManager.fragments).mapNotNull { it.view as? RecyclerView }
                .firstOrNull { it.layoutManager is GridLayoutManager && it.childCount > 0 }
            // A tall layout lets the grid bind all its rows, so every page has a child view to
            // drop onto.
            grid?.apply { measure(0, 0); layout(0, 0, 1080, 10_000) } != null
        }
        // the 24 pages without the covers, four a row
        assertEquals(24, grid!!.adapter!!.itemCount)
        val pages = (0 until grid!!.childCount).map { grid!!.getChildAt(it) }
        pages[0].performLongClick()
        // the drag as the system hands it on: a page's intent, then the drop on the fourth page
        val page = android.content.ClipDescription("page", arrayOf(android.content.ClipDescription.MIMETYPE_TEXT_INTENT))
        for (action in listOf(DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP)) {
            // Local state 0 names the long-pressed first page, and both events go to the fourth
            // page.
            pages[3].dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setClipDescription(page).setLocalState(0).build())
        }
        // Passes once the saved draft holds the first page's customizations at index 3.
        until { wizard.draft()?.pages?.get(3)?.customizations == first }
    }
}
