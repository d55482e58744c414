/*
 * Drives the home screen under Robolectric to check that drafts appear in the drafts list of the
 * creations tab and open the matching creation screen. Both tests log in through the TestApp rule,
 * launch home and wait with settle. The photobook test makes its draft by seeding a server order
 * and canceling it, and the card test inserts a card straight into CardsRepository. The drafts
 * helper reads the logged-in user's ixritra drafts from the local database, and until polls
 * because the app updates both database and list asynchronously.
 */
package app.orders

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.TestApp
import app.contacts.ContactsTabTest.Companion.settle
import app.credits.follow
import app.credits.until
import app.geometry.PreferenceStore
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.valribex.android.R
import io.valribex.android.app.home.ValribexDatabase
import io.valribex.android.app.ixritra.IxritraCreationActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The drafts tab: the draft a canceled photobook order became is listed, opened again, then deleted. */
@RunWith(RobolectricTestRunner::class)
class DraftsTest {
    @get:Rule
    val app = TestApp()

    /**
     * Takes only the first emission of the flow, blocking the test thread, so each call is a fresh
     * snapshot rather than a subscription; it reads the user id from PreferenceStore, so it must
     * run after logIn.
     */
    private fun drafts() = runBlocking {
        ValribexDatabase.getInstance(RuntimeEnvironment.getApplication()).ixritraUpdater()
            .observeByUser(PreferenceStore.getUserId()).first()
    }

    @Test
    fun aPhotobookDraftIsListedOpenedAndDeleted() {
        app.logIn()
        val home = TestApp.launch().also { settle() }
        val now = System.currentTimeMillis() / 1000
        // Times are in seconds; both limits sit ten minutes ahead, so the order is still
        // cancelable and canceling turns it into a draft instead of hiding it.
        app.server.orders.seed(PreferenceStore.getUserId(), "ixritra", "Photobook", now, now + 600, now + 600, "Alan")
        val order = OrderScreensTest.openOrder(home)
        // Cancel asks for confirmation first; the positive button of the latest dialog confirms
        // it.
        order.findViewById<View>(R.id.cancel).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The draft is written asynchronously, so the database is polled before it is read; single
        // also asserts there is exactly one.
        until { drafts().isNotEmpty() }
        val draft = drafts().single()

        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).findViewById<View>(R.id.creations_fragment).performClick()
        // Tab 0 of the creations tab holds drafts, while tab 1 holds orders, as openOrders shows.
        home.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout).getTabAt(0)!!.select()
        // A lambda rather than a value: the RecyclerView may not exist yet, so it is looked up
        // again on every poll.
        val list = { home.findViewById<RecyclerView>(R.id.drafts_list) }
        until { list() != null && list().childCount == 1 }
        assertEquals("PHOTOBOOK", list().getChildAt(0).findViewById<TextView>(R.id.card_type).text.toString())

        list().getChildAt(0).performClick()
        // nextStartedActivity removes the intent Robolectric recorded; the draft id travels as an
        // int extra, and 0 is only the default when it is missing.
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(IxritraCreationActivity::class.java.name, opened.component!!.className)
        assertEquals(draft.id, opened.getIntExtra("extra:draft:id", 0))

        // Delete also needs confirmation; waiting on both the database and the adapter checks that
        // the row left storage and the screen.
        list().getChildAt(0).findViewById<View>(R.id.btn_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        until { drafts().isEmpty() && list().adapter!!.itemCount == 0 }
    }

    @Test
    fun aCardDraftOpensCardCreationOnItselfToEditIt() {
        app.logIn()
        val home = TestApp.launch().also { settle() }
        val card = io.valribex.android.app.creation.model.Card(1, 11, listOf(io.valribex.android.app.data.model.CardSide(null, "", 101)), emptyMap(), null)
        // The card goes straight into the repository, so the drafts list must pick it up without
        // any server order.
        runBlocking { io.valribex.android.app.creation.model.CardsRepository(RuntimeEnvironment.getApplication()).insert(card) }
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).findViewById<View>(R.id.creations_fragment).performClick()
        // Waits for the tab layout to exist before selecting a tab.
        until { home.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout) != null }
        home.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout).getTabAt(0)!!.select()
        val list = { home.findViewById<RecyclerView>(R.id.drafts_list) }
        until { list() != null && list().childCount == 1 }
        list().getChildAt(0).performClick()
        // peek reads the started intent without removing it from the queue.
        val opened = shadowOf(home).peekNextStartedActivity()
        assertEquals(card.id, opened.getIntExtra("extra:draft:id", 0))
        // card creation opens on the draft itself, to go on editing it
        val creation = home.follow(io.valribex.android.app.creation.CardCreationActivity::class.java)
        until { creation.cardViewModel.draftPostcard.id == card.id }
    }
}
