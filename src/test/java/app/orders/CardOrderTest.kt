/*
 * Tests the screen of a single card order. Each test seeds an order on the test server for the
 * signed-in account and opens it from the orders tab through openOrder. It then reads what the
 * screen shows or taps its cancel, reuse, resend, message or address action. Results are checked
 * on the server's order records and, for cancel and reuse, on the local card drafts compared
 * before and after. The limit and dispatch times passed to open are epoch seconds; they decide
 * whether the order can still be canceled and edited, must be hidden instead, or can be asked to
 * be resent.
 */
package app.orders

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.helper.widget.Flow
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import app.TestApp
import app.contacts.ContactsTabTest.Companion.settle
import app.credits.until
import app.geometry.PreferenceStore
import app.orders.OrderScreensTest.Companion.openOrder
import io.valribex.android.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import io.valribex.android.app.creation.CardCreationActivity
import io.valribex.android.app.creation.model.CardsRepository
import io.valribex.android.app.iguane.edition.TextInputActivity
import io.valribex.android.app.iguane.models.TextInput
import io.valribex.android.app.ui.activities.contacts.AddressableActivity
import io.valribex.android.app.ui.activities.resend.AskResendCardActivity
import io.valribex.android.app.ui.views.CardView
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

/** A card order's screen, opened from the orders tab, and its actions. */
@RunWith(RobolectricTestRunner::class)
class CardOrderTest {
    @get:Rule
    val app = TestApp()

    /**
     * Epoch seconds, read again on each access, so limits built from it follow the clock at the
     * moment open is called.
     */
    private val now get() = System.currentTimeMillis() / 1000

    /** Seeds a card order to Grace, then opens it from the orders tab; its card drawn when it can still be reused. */
    private fun open(limit: Long = now + 86_400, dispatch: Long = limit): Pair<Activity, backend.Orders.Order> {
        app.logIn()
        val home = TestApp.launch().also { settle() }
        // Seeded as placed a minute ago (now - 60) for the signed-in user's id, with a single
        // recipient name.
        val order = app.server.orders.seed(PreferenceStore.getUserId(), "card", "Postcard", now - 60, limit, dispatch, "Grace")
        order.options.add("Envelope")
        app.server.orders.video(order, "https://videos.example/1")
        val screen = openOrder(home)
        // Waits for either sign that loading is done: the card view gone, or its back laid out
        // with three children.
        until { screen.findViewById<View>(R.id.card_view).visibility == View.GONE || back(screen).childCount == 3 }
        return screen to order
    }

    /** The cancel (or hide) button, confirmed: the screen closes once the backend and the stored orders agree. */
    private fun confirmCancel(screen: Activity) {
        // The same button reads as hide once the limit is past, so this helper serves both cases.
        screen.findViewById<View>(R.id.cancel_card).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        until { screen.isFinishing }
    }

    /** The ids of the account's card drafts (the database outlives a test). */
    private fun cardDrafts() = runBlocking { CardsRepository(RuntimeEnvironment.getApplication()).observeCards().first().map { it.id } }

    /**
     * layoutViews[1] is taken as the back, whose children the tests below count and click.
     */
    private fun back(screen: Activity) = screen.findViewById<CardView>(R.id.card_view).layoutViews[1]

    @Test
    fun aCardOrderShowsItsStatusDatesRecipientsAndCard() {
        val (screen, _) = open()

        assertEquals("Postcard", screen.title.toString())
        // With the default limit one day ahead, the status names the editing deadline.
        assertTrue(screen.findViewById<TextView>(R.id.card_status).text.startsWith("EDITABLE UNTIL"))
        assertEquals("1 recipient", screen.findViewById<TextView>(R.id.card_recipients).text.toString())
        // Flow keeps the option views by id; single() requires exactly the one option added in
        // open.
        val option = screen.findViewById<Flow>(R.id.options_flow).referencedIds.single()
        assertEquals("Envelope", screen.findViewById<TextView>(option).text.toString())
        assertEquals(1, screen.findViewById<RecyclerView>(R.id.card_recipients_list).childCount)
        // the back: its skin, the message and the address
        assertEquals(3, back(screen).childCount)
        screen.findViewById<View>(R.id.see_video).performClick()
        // The video button starts a view of the URL attached in open.
        assertEquals("https://videos.example/1", shadowOf(screen).nextStartedActivity.dataString)
    }

    @Test
    fun aCanceledCardOrderLeavesTheListAndIsKeptAsADraft() {
        val (screen, order) = open()
        // Snapshot taken before the action, so only the drafts the cancel adds are counted.
        val drafts = cardDrafts()

        confirmCancel(screen)

        assertTrue(app.server.orders.isCanceled(order))
        // List subtraction leaves the ids that were not there before, and exactly one new draft is
        // expected.
        assertEquals(1, (cardDrafts() - drafts).size)
    }

    @Test
    fun aCardOrderPastItsLimitIsHiddenInstead() {
        // A limit one minute in the past switches cancel to hide.
        val (screen, order) = open(limit = now - 60)
        assertEquals(screen.getString(R.string.hide_order), screen.findViewById<TextView>(R.id.cancel_card).text.toString())

        confirmCancel(screen)

        assertTrue(app.server.orders.isHidden(order))
    }

    @Test
    fun aCardOrderIsReusedAsANewDraft() {
        val (screen, _) = open()
        val drafts = cardDrafts()

        screen.findViewById<View>(R.id.reuse_card).performClick()
        // The editor may start after the click returns, so the test polls with
        // peekNextStartedActivity, which does not consume the intent, before taking it.
        until { shadowOf(screen).peekNextStartedActivity() != null }

        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(CardCreationActivity::class.java.name, opened.component!!.className)
        // The new draft's id reaches the editor in extra:draft:id; a missing extra gives 0 and
        // fails the comparison.
        assertEquals(listOf(opened.getIntExtra("extra:draft:id", 0)), cardDrafts() - drafts)
    }

    @Test
    fun aCardNotReceivedIsAskedAgainForTheChosenRecipientWithAComment() {
        // The limit was two hours ago and dispatch one hour ago (7 200 and 3 600 s), so the card
        // counts as sent and resend is offered.
        val (screen, order) = open(limit = now - 7_200, dispatch = now - 3_600)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ask_resend).visibility)

        screen.findViewById<View>(R.id.ask_resend).performClick()
        val intent = shadowOf(screen).nextStartedActivity
        val ask = Robolectric.buildActivity(AskResendCardActivity::class.java, intent).setup().get()
        until { ask.binding.recycler.childCount == 1 }
        // The order's one recipient is the only row; tapping it selects that recipient before
        // next.
        ask.binding.recycler.getChildAt(0).performClick()
        shadowOf(ask).clickMenuItem(R.id.menu_next)
        ask.binding.header.editText.setText("Never came")
        ask.binding.header.button.performClick()
        // The footer becoming visible marks the request as sent.
        until { ask.binding.footer.root.visibility == View.VISIBLE }

        val request = app.server.orders.resendRequests(order).single()
        // The server's request must name recipient id 1 and carry the typed comment.
        assertEquals(1, request.getAsJsonArray("recipients")[0].asJsonObject.get("id").asInt)
        assertEquals("Never came", request.get("message").asString)
    }

    @Test
    fun aCancelableCardsMessageIsEditedAndSaved() {
        val (screen, order) = open()

        (0 until back(screen).childCount).map { back(screen).getChildAt(it) }.single { it.hasOnClickListeners() }.performClick()
        // The back's one clickable child opens TextInputActivity for a result, which is recorded
        // but not run.
        val editor = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(TextInputActivity::class.java.name, editor.component!!.className)
        // Text Hi, size 20, black, left-aligned, given back the way the editor returns it under
        // arg:in:out:customization.
        val written = TextInput.Customization("Hi", "indie_flower", 20, "#000000", TextInput.Alignment.LEFT, null)
        shadowOf(screen).receiveResult(editor, Activity.RESULT_OK, Intent().putExtra("arg:in:out:customization", written))
        // done saves the edited card, and the screen finishes once the save is through.
        shadowOf(screen).clickMenuItem(R.id.done)
        until { screen.isFinishing }

        assertEquals("Hi", app.server.orders.customizations(order, 1).getAsJsonObject("message").get("content").asString)
    }

    @Test
    fun aRecipientsAddressIsEditedFromTheCardOrder() {
        val (screen, order) = open()
        val list = screen.findViewById<RecyclerView>(R.id.card_recipients_list)
        list.getChildAt(0).performClick()
        val asked = shadowOf(screen).nextStartedActivityForResult
        val form = Robolectric.buildActivity(AddressableActivity::class.java, asked.intent).setup().get()
        settle(5)
        form.findViewById<TextInputLayout>(R.id.et_city).editText!!.setText("Lyon")
        shadowOf(form).clickMenuItem(R.id.done)
        until { form.isFinishing }
        // Passes the form's own result code and data back to the order screen as the answer to its
        // request.
        shadowOf(screen).receiveResult(asked.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        // The row title refreshes to include the new city once the result is handled.
        until { list.getChildAt(0).findViewById<TextView>(R.id.title).text.contains("Lyon") }

        // The server must hold the new city for the first recipient's address.
        assertEquals("Lyon", app.server.orders.recipientAddress(order, 0).get("city").asString)
    }
}
