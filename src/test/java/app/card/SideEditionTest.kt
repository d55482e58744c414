package app.card

import app.contacts.ContactsTabTest.Companion.addContact
import android.view.View
import android.widget.TextView
import app.TestApp
import app.api.ApiClient
import app.credits.follow
import io.valribex.android.R
import io.valribex.android.app.data.model.AddCouponRequest
import io.valribex.android.app.data.model.CouponRequest
import org.robolectric.RuntimeEnvironment
import app.credits.until
import io.valribex.android.app.ixritra.upload.SendOrderActivity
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
        val (creation, back) = openBack(app)
        // drawn by its first layout: the address, which takes no taps
        until { back.drawn().size == 2 }
        pickMessageLayoutAndTapItsText(creation, back)
        assertEquals(103, runBlocking { creation.cardViewModel.draftPostcard.cardSides[1].layoutId })
    }

    @Test
    fun theCardGoesOnToItsRecipientsAndItsValidationWhoseSendOpensTheCheckout() {
        var recipient = 0
        val (creation, validation) = openValidation(app, listOf("Grace Hopper")) {
            recipient = addContact("Grace Hopper")
            runBlocking { ApiClient.getInstance(RuntimeEnvironment.getApplication()).addCoupon(AddCouponRequest(CouponRequest("WELCOME3", "credits"))) }
        }
        assertEquals(listOf(recipient), creation.cardViewModel.draftPostcard.selectedIds.toList())

        // the validation page: the card's preview, its back drawn with the message layout (the
        // skin and two components); its Send hands the draft on to the checkout
        until { validation.binding.cardView.layoutViews[1].childCount == 3 }
        validation.binding.send.performClick()
        until { shadowOf(creation).peekNextStartedActivity()?.component?.className == SendOrderActivity::class.java.name }
        assertEquals(creation.cardViewModel.draftPostcard.id, shadowOf(creation).peekNextStartedActivity().getIntExtra("draft:id:extra", 0))

        // the sending screen: the front, rendered from its theme and photo, goes up, then the order is posted
        val sending = creation.follow(SendOrderActivity::class.java)
        until { sending.findViewById<TextView>(R.id.status).text.toString() == "Your order is sent!" }
        assertEquals("Uploading photo 1 of 1", sending.findViewById<TextView>(R.id.progress_text).text.toString())
        assertEquals(1, runBlocking { ApiClient.getInstance(RuntimeEnvironment.getApplication()).fetchOrders(1, true) }.orders.size)
    }

    @Test
    fun theRecipientsSearchFiltersTheContactsAndClosingItBringsThemBack() {
        val names = listOf("Émile Borel", "Grace Hopper", "Alan Turing", "Kurt Gödel", "John von Neumann", "Emmy Noether",
            "Sofia Kovalevskaya", "Emil Post")
        val (_, recipients) = openRecipients(app) { names.forEach { addContact(it) } }
        until { recipients.adapter.itemCount == 8 }
        // above seven contacts the search shows
        val search = recipients.binding.searchViewContacts
        assertEquals(View.VISIBLE, search.visibility)
        search.findViewById<View>(androidx.appcompat.R.id.search_button).performClick()
        search.setQuery("emil", false)
        until { recipients.adapter.currentList.map { it.name }.sorted() == listOf("Emil Post", "Émile Borel") }

        // the close button clears the query, and a second tap closes the search
        val close = search.findViewById<View>(androidx.appcompat.R.id.search_close_btn)
        close.performClick()
        close.performClick()
        until { recipients.adapter.currentList.size == 8 }
        assertEquals(true, search.isIconified)
    }
}
