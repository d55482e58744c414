/*
 * Tests the contact form, AddressableActivity, as opened from Home's contacts tab. The tests use
 * the ContactsTabTest helpers to log in, seed groups or contacts through the API, open the tab and
 * settle background work. openForm taps either the add row or the first contact row, checks that
 * the started intent targets the form, and builds the form from that intent. Each test fills in
 * the form or uses its buttons, then reads the server's address book through addressBook() and
 * Home's lists to see what was saved and rebound.
 */
package app.contacts

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.TestApp
import app.api.ApiClient
import app.contacts.ContactsTabTest.Companion.addContact
import app.contacts.ContactsTabTest.Companion.addGroup
import app.contacts.ContactsTabTest.Companion.openContactsTab
import app.contacts.ContactsTabTest.Companion.rowTexts
import app.contacts.ContactsTabTest.Companion.settle
import app.contacts.ContactsTabTest.Companion.startLoggedIn
import app.credits.until
import com.google.android.libraries.places.widget.Autocomplete
import com.kennyc.view.MultiStateView
import com.google.android.material.textfield.TextInputLayout
import io.valribex.android.R
import io.valribex.android.app.data.model.Contact
import io.valribex.android.app.ui.activities.contacts.AddressableActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContactFormTest {
    @get:Rule
    val app = TestApp()

    @Test
    fun aContactIsAddedWithTheAutocompletedAddressAndAGroup() {
        val home = app.startLoggedIn()
        // The group is created before the tab opens, so the form's group list already contains it.
        addGroup("Family")
        openContactsTab(home)
        val form = openForm(home, R.id.list_item_add)

        fillNameAndPlace(form, "Ada Byron")
        // City and street come from the place autocomplete result, not from typing.
        assertEquals("London", text(form, R.id.et_city))
        assertEquals("10 Downing Street", text(form, R.id.et_postal_address))

        val groups = form.findViewById<RecyclerView>(R.id.contact_groups_list)
        // Clicking the only group row selects it for the new contact.
        groups.getChildAt(0).performClick()
        // settle(5) runs fewer rounds than the default 20, which is enough for the selection to
        // apply.
        settle(5)
        shadowOf(form).clickMenuItem(R.id.done)
        settle()

        val saved = addressBook().contacts.single()
        assertEquals("Ada Byron", saved.name)
        // Country code and postal code are both taken from the place string in fillNameAndPlace.
        assertEquals("GB", saved.address.countryCode)
        assertEquals("SW1A 2AA", saved.address.zipCode)
        // With exactly one group in the book, this checks that the contact belongs to that group
        // and to no other.
        assertEquals(addressBook().groups.map { it.id }, saved.groupIds)
        assertTrue(form.isFinishing)
        assertEquals(listOf("Ada Byron"), rowTexts(home, R.id.lv_contacts, R.id.subtitle))
        // The group's row is rebound with its new member
        assertEquals(listOf("Ada Byron"), rowTexts(home, R.id.lv_groups, R.id.group_subtitle))
    }

    @Test
    fun anIncompleteContactIsRefusedWithTheFormsOwnMessages() {
        val home = app.startLoggedIn()
        openContactsTab(home)
        val form = openForm(home, R.id.list_item_add)
        type(form, R.id.et_name, "Ada Byron")

        shadowOf(form).clickMenuItem(R.id.done)
        // Only the name was typed, so saving should fail form validation with nothing sent to the
        // server.
        settle(5)

        val mandatory = form.getString(R.string.mandatory_field)
        assertEquals(mandatory, form.findViewById<TextInputLayout>(R.id.et_postal_address).error)
        assertEquals(mandatory, form.findViewById<TextInputLayout>(R.id.et_city).error)
        // The name field has a value, so it carries no error; only the empty address fields are
        // marked mandatory.
        assertNull(form.findViewById<TextInputLayout>(R.id.et_name).error)
        assertTrue(addressBook().contacts.isEmpty())
    }

    @Test
    fun aContactIsEditedThenDeleted() {
        val home = app.startLoggedIn()
        addContact("Alan Turing")
        openContactsTab(home)
        val form = openForm(home, R.id.lv_contacts)
        // Tapping the contact row opens the form already filled with that contact's data.
        assertEquals("Alan Turing", text(form, R.id.et_name))

        type(form, R.id.et_name, "Alan M. Turing")
        shadowOf(form).clickMenuItem(R.id.done)
        settle()
        assertEquals("Alan M. Turing", addressBook().contacts.single().name)
        assertEquals(listOf("Alan M. Turing"), rowTexts(home, R.id.lv_contacts, R.id.subtitle))

        // The form is opened again from the list so that it holds the renamed contact.
        val again = openForm(home, R.id.lv_contacts)
        again.findViewById<View>(R.id.btn_delete).performClick()
        (org.robolectric.shadows.ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertTrue(addressBook().contacts.isEmpty())
        assertTrue(again.isFinishing)
        // After its only contact is deleted, the tab's state view switches to EMPTY.
        assertEquals(MultiStateView.ViewState.EMPTY, home.findViewById<MultiStateView>(R.id.multi_state_view).viewState)
    }

    @Test
    fun aGroupIsCreatedFromTheContactForm() {
        val home = app.startLoggedIn()
        openContactsTab(home)
        val form = openForm(home, R.id.list_item_add)

        form.findViewById<View>(R.id.create_contact_group).performClick()
        val dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The group name is set straight on the dialog's input field before the dialog is
        // confirmed.
        dialog.findViewById<TextView>(R.id.alert_dialog_input_text)!!.text = "Neighbours"
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()

        assertEquals(listOf("Neighbours"), addressBook().groups.map { it.name })
        val groups = form.findViewById<RecyclerView>(R.id.contact_groups_list)
        // The new group is bound as the first row of the form's own group list, without reopening
        // the form.
        assertEquals("Neighbours", groups.getChildAt(0).findViewById<TextView>(R.id.group_name).text.toString())
    }

    companion object {
        /** Types the name and takes the address from the place autocomplete, as a person does. */
        fun fillNameAndPlace(form: Activity, name: String) {
            type(form, R.id.et_name, name)
            form.findViewById<View>(R.id.find_place_button).performClick()
            // This consumes the started-for-result intent, and the next line checks that it asks
            // for place autocomplete.
            val asked = shadowOf(form).nextStartedActivityForResult
            assertEquals(Autocomplete.ACTION, asked.intent.action)
            // The place id is a list of key=value fields; street_number and route together make
            // the postal address the tests assert.
            val place = "street_number=10;route=Downing Street;postal_code=SW1A 2AA;locality=London;country=GB"
            // The place id goes back to the form as an OK result, as if the user had picked a
            // place.
            shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK, Intent().putExtra(Autocomplete.EXTRA_PLACE_ID, place))
            // the place's details come from the server
            until { form.findViewById<TextInputLayout>(R.id.et_city).editText!!.text.isNotEmpty() }
        }

        /**
         * Assumes every id passed here is a TextInputLayout with an edit text; otherwise the !!
         * fails.
         */
        private fun type(form: Activity, id: Int, value: String) =
            form.findViewById<TextInputLayout>(id).editText!!.setText(value)
    }

    private fun addressBook() = runBlocking { ApiClient.getInstance(RuntimeEnvironment.getApplication()).getContacts().addressBook }

    /** Taps the add row, or the first row of a list, and opens the form that tap asked for. */
    private fun openForm(home: Activity, id: Int): Activity {
        // If id is a list, its first attached row is clicked; any other view is clicked itself.
        val view = home.findViewById<View>(id)
        (if (view is RecyclerView) view.getChildAt(0) else view).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(AddressableActivity::class.java.name, intent.component!!.className)
        // The form is built from the intent the tap started, and settle(5) lets it load its groups
        // before it is returned.
        return Robolectric.buildActivity(AddressableActivity::class.java, intent).setup().get().also { settle(5) }
    }

    private fun text(form: Activity, id: Int) = form.findViewById<TextInputLayout>(id).editText!!.text.toString()
}
