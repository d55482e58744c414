/*
 * Walks the order screens from home: the orders list, and an order's screen with its cancel,
 * reuse, tracking and recipient actions. Each test calls start to log in and launch home, seeds
 * orders on the test server, then reaches the order through openOrder, which DraftsTest also uses.
 * A click only records the intent it starts, so the tests take that intent and build the target
 * activity themselves, with settle between steps so queued work can finish. Outcomes are checked
 * on the server fake and in the local draft database.
 */
package app.orders

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.TestApp
import app.contacts.ContactsTabTest.Companion.settle
import app.credits.until
import app.geometry.PreferenceStore
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import io.valribex.android.R
import io.valribex.android.app.history.OrderActivity
import io.valribex.android.app.home.ValribexDatabase
import io.valribex.android.app.ixritra.IxritraCreationActivity
import io.valribex.android.app.ui.activities.contacts.AddressableActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** My orders, from the creations tab: the list, and a photobook order's screen and its actions. */
@RunWith(RobolectricTestRunner::class)
class OrderScreensTest {
    @get:Rule
    val app = TestApp()

    /**
     * A getter, so each use reads the clock again, in seconds.
     */
    private val now get() = System.currentTimeMillis() / 1000

    @Test
    fun theOrdersTabListsTheOrdersNewestFirst() {
        val home = start()
        // The postcard is a minute older, so it comes second; two recipients give the "and 1
        // other" wording.
        seed("card", "Postcard", now - 120, "Grace")
        seed("ixritra", "Photobook", now - 60, "Alan", "Kurt")
        openOrders(home)

        assertEquals(listOf("Photobook to Alan and 1 other", "Postcard to Grace"),
            rows(home).map { it.findViewById<TextView>(R.id.card_sent_to).text.toString() })
        // Previews load asynchronously, so the test waits until every laid-out row has an image.
        until { rows(home).all { it.findViewById<ImageView>(R.id.preview).drawable != null } }
    }

    @Test
    fun aCanceledPhotobookOrderLeavesTheListAndBecomesADraft() {
        val home = start()
        val order = seed("ixritra", "Photobook", now, "Alan")
        val screen = openOrder(home)
        // Counted before confirming, so the check holds whatever drafts already exist.
        val drafts = draftCount()

        confirm(screen)

        assertTrue(app.server.orders.isCanceled(order))
        // The order screen closes, and exactly one draft is added.
        assertTrue(screen.isFinishing)
        assertEquals(drafts + 1, draftCount())
    }

    @Test
    fun aPhotobookOrderPastItsLimitIsHiddenInstead() {
        val home = start()
        // Made a day ago with its limit a minute in the past, the order can no longer be canceled:
        // the button reads hide_order, and confirming hides the order without adding a draft.
        val order = seed("ixritra", "Photobook", now - 86_400, "Alan", limit = now - 60)
        val screen = openOrder(home)
        assertEquals(screen.getString(R.string.hide_order), screen.findViewById<TextView>(R.id.cancel).text.toString())
        val drafts = draftCount()

        confirm(screen)

        assertTrue(app.server.orders.isHidden(order))
        assertEquals(drafts, draftCount())
    }

    @Test
    fun aPhotobookOrderShowsItsPagesAndIsReusedAsANewDraft() {
        val home = start()
        seed("ixritra", "Photobook", now, "Alan")
        val screen = openOrder(home)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.product_view).visibility)

        // Reuse starts the creation wizard on a new draft whose id comes in the intent.
        screen.findViewById<View>(R.id.reuse).performClick()
        settle()

        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(IxritraCreationActivity::class.java.name, opened.component!!.className)
        // The draft is found by the id in the intent, which also asserts it was stored locally.
        assertEquals(drafts().single { it.id == opened.getIntExtra("extra:draft:id", 0) }.productId, 2)
        // The wizard shows the order's covers and the product's 20 pages in spreads, under its header and above the add-page row
        val wizard = Robolectric.buildActivity(IxritraCreationActivity::class.java, opened).setup().get()
        until { wizard.findViewById<RecyclerView?>(R.id.pages_list)?.adapter?.itemCount == 13 }
    }

    @Test
    fun aTrackedPhotobookOrderOpensItsTrackingLink() {
        val home = start()
        val order = seed("ixritra", "Photobook", now - 86_400, "Alan", limit = now - 60)
        // Gives tracking entry 0 a carrier link; the track button must then start a view of
        // exactly that URL.
        app.server.orders.track(order, 0, "https://carrier.example/track/42")
        val screen = openOrder(home)

        screen.findViewById<View>(R.id.track_order).performClick()

        assertEquals("https://carrier.example/track/42", shadowOf(screen).nextStartedActivity.dataString)
    }

    @Test
    fun aRecipientsAddressIsEditedFromTheOrder() {
        val home = start()
        val order = seed("ixritra", "Photobook", now, "Alan")
        val screen = openOrder(home)
        // The recipient row asks for a result. The test builds the address form from that intent,
        // edits the city, validates through the done menu item, then hands the form's result code
        // and intent back to the order screen itself.
        screen.findViewById<RecyclerView>(R.id.card_recipients_list).getChildAt(0).performClick()
        val asked = shadowOf(screen).nextStartedActivityForResult
        val form = Robolectric.buildActivity(AddressableActivity::class.java, asked.intent).setup().get()
        settle(5)
        form.findViewById<TextInputLayout>(R.id.et_city).editText!!.setText("Lyon")
        shadowOf(form).clickMenuItem(R.id.done)
        settle()
        shadowOf(screen).receiveResult(asked.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        settle(5)

        // The server holds the new city for recipient 0, so the order screen passed the edit on.
        assertEquals("Lyon", app.server.orders.recipientAddress(order, 0).get("city").asString)
        assertTrue(form.isFinishing)
    }

    /** A logged-in start: the offers tab syncs the catalogue's products, which the order screens read. */
    private fun start(): Activity {
        app.logIn()
        return TestApp.launch().also { settle() }
    }

    /**
     * limit defaults to a day ahead and fills both limit arguments of the server seed; recipients
     * are spread into its vararg.
     */
    private fun seed(family: String, name: String, at: Long, vararg recipients: String, limit: Long = now + 86_400) =
        app.server.orders.seed(PreferenceStore.getUserId(), family, name, at, limit, limit, *recipients)

    /**
     * Used for both cancel and hide: it is the same button, confirmed in the latest AlertDialog.
     */
    private fun confirm(screen: Activity) {
        screen.findViewById<View>(R.id.cancel).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
    }

    private fun drafts() = runBlocking {
        ValribexDatabase.getInstance(RuntimeEnvironment.getApplication()).ixritraUpdater()
            .observeByUser(PreferenceStore.getUserId()).first()
    }

    private fun draftCount() = drafts().size

    /**
     * Returns only the rows the RecyclerView has laid out as children, not every adapter item.
     */
    private fun rows(home: Activity): List<View> {
        val list = home.findViewById<RecyclerView>(R.id.recycler_view)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    companion object {
        /** Opens the first order of the orders tab. */
        fun openOrder(home: Activity): Activity {
            openOrders(home)
            home.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).performClick()
            val intent = shadowOf(home).nextStartedActivity
            val screen = Robolectric.buildActivity(OrderActivity::class.java, intent).setup().get()
            settle()
            return screen
        }

        /** Taps the creations tab, then its orders tab, and waits for the list. */
        fun openOrders(home: Activity) {
            home.findViewById<BottomNavigationView>(R.id.bottom_navigation).findViewById<View>(R.id.creations_fragment).performClick()
            settle()
            home.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
            settle()
        }
    }
}
