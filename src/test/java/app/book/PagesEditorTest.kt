package app.book

import androidx.recyclerview.widget.RecyclerView
import app.TestApp
import io.valribex.android.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PagesEditorTest {
    @get:Rule
    val app = TestApp()

    @Test
    fun theBookOpensOnItsDoublePages() {
        val (_, wizard) = openWizard(app)
        val pages = wizard.findViewById<RecyclerView>(R.id.pages_list)
        // the header, the covers and 12 double pages, the add-page row
        assertEquals(15, pages.adapter!!.itemCount)
    }
}
