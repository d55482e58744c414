package app.card

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.contacts.CardOrderValidationFragment
import app.contacts.ContactsTabTest.Companion.addContact
import app.contacts.RecipientsFragment
import app.TestApp
import app.creation.editor.SideEditionFragment
import app.credits.until
import io.valribex.android.R
import io.valribex.android.app.creation.CardCreationActivity
import io.valribex.android.app.iguane.edition.TextInputActivity
import io.valribex.android.app.iguane.models.TextInput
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

    /** From the start: the front done, Next shows the back, whose layouts list is laid out. */
    private fun openBack(loggedIn: () -> Unit = {}): Pair<CardCreationActivity, SideEditionFragment> {
        val creation = openCreation(app, loggedIn = loggedIn)
        fillFirstFrameFromTheSystemPicker(creation, creation.themeView())
        // the strip's one-frame theme: the front is done
        val strip = creation.findViewById<RecyclerView>(R.id.themes_list)
        strip.measure(0, 0)
        strip.layout(0, 0, 1080, 300)
        strip.getChildAt(1).performClick()
        until { creation.findViewById<View>(R.id.btn_next).isEnabled }
        creation.findViewById<View>(R.id.btn_next).performClick()
        val side = { creation.supportFragmentManager.fragments.filterIsInstance<SideEditionFragment>().singleOrNull() }
        until { side()?.view != null && side()!!.adapter.itemCount == 2 }
        return creation to side()!!
    }

    private fun SideEditionFragment.drawn() = (0 until binding.layoutView.childCount).map { binding.layoutView.getChildAt(it) }

    /** The second layout, with its message, is picked; its text goes through the router to the text editor. */
    private fun pickMessageLayoutAndTapItsText(creation: CardCreationActivity, back: SideEditionFragment): Intent {
        val list = back.binding.layoutsList
        list.measure(0, 0)
        list.layout(0, 0, 1080, 300)
        list.getChildAt(1).performClick()
        until { back.drawn().size == 3 }
        back.drawn().single { it.hasOnClickListeners() }.performClick()
        until { shadowOf(creation).peekNextStartedActivity()?.component?.className == TextInputActivity::class.java.name }
        return shadowOf(creation).nextStartedActivity
    }

    @Test
    fun nextShowsTheBackWhoseLayoutIsPickedAndWhoseTextOpensItsEditor() {
        val (creation, back) = openBack()
        // drawn by its first layout: the address, which takes no taps
        until { back.drawn().size == 2 }
        pickMessageLayoutAndTapItsText(creation, back)
        assertEquals(103, runBlocking { creation.cardViewModel.draftPostcard.cardSides[1].layoutId })
    }

    /** From the start: the back's message written, Next shows the recipients page with its contacts listed. */
    private fun openRecipients(contacts: Int, loggedIn: () -> Unit): Pair<CardCreationActivity, RecipientsFragment> {
        val (creation, back) = openBack(loggedIn)
        val editor = pickMessageLayoutAndTapItsText(creation, back)
        val written = TextInput.Customization("Hi", "indie_flower", 20, "#000000", TextInput.Alignment.LEFT, null)
        shadowOf(creation).receiveResult(editor, Activity.RESULT_OK, Intent().putExtra("arg:in:out:customization", written))
        until { back.binding.btnNext.isEnabled }
        back.binding.btnNext.performClick()
        val recipients = { creation.supportFragmentManager.fragments.filterIsInstance<RecipientsFragment>().single() }
        until { recipients().adapter.itemCount == contacts && creation.binding.viewPager.currentItem == 2 }
        return creation to recipients()
    }

    @Test
    fun theCardGoesOnToItsRecipientsAndItsValidationWhoseSendOpensTheCheckout() {
        var recipient = 0
        val (creation, recipients) = openRecipients(1) { recipient = addContact("Grace Hopper") }

        // the recipients page: the contact is picked, then Next
        val list = recipients.binding.contactsList
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1000)
        list.getChildAt(0).performClick()
        until { recipients.binding.nextButton.isEnabled }
        assertEquals(listOf(recipient), creation.cardViewModel.draftPostcard.selectedIds.toList())
        recipients.binding.nextButton.performClick()

        // the validation page: the card's preview, and its Send hands the draft on to the checkout
        val validation = creation.supportFragmentManager.fragments.filterIsInstance<CardOrderValidationFragment>().single()
        until { creation.binding.viewPager.currentItem == 3 && validation.binding.send.isEnabled }
        // the card's preview: its back drawn with the message layout (the skin and two components)
        until { validation.binding.cardView.layoutViews[1].childCount == 3 }
        validation.binding.send.performClick()
        until { shadowOf(creation).peekNextStartedActivity()?.component?.className == SendOrderActivity::class.java.name }
        assertEquals(creation.cardViewModel.draftPostcard.id, shadowOf(creation).nextStartedActivity.getIntExtra("draft:id:extra", 0))
    }

    @Test
    fun theRecipientsSearchFiltersTheContactsAndClosingItBringsThemBack() {
        val names = listOf("Émile Borel", "Grace Hopper", "Alan Turing", "Kurt Gödel", "John von Neumann", "Emmy Noether",
            "Sofia Kovalevskaya", "Emil Post")
        val (_, recipients) = openRecipients(8) { names.forEach { addContact(it) } }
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
