/*
 * Tests GroupActivity, the group screen opened from the contacts tab's group list. openGroup logs
 * in, creates one group with two members, opens the tab, taps the group's row, checks the started
 * intent and builds the group screen from it. The tests rename the group, remove a member and
 * delete the group. Each test checks the server's address book and the state of the screen.
 */
package app.contacts

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.TestApp
import app.api.ApiClient
import app.contacts.ContactsTabTest.Companion.addContact
import app.contacts.ContactsTabTest.Companion.addGroup
import app.contacts.ContactsTabTest.Companion.openContactsTab
import app.contacts.ContactsTabTest.Companion.settle
import app.contacts.ContactsTabTest.Companion.startLoggedIn
import com.google.android.material.textfield.TextInputLayout
import io.valribex.android.R
import io.valribex.android.app.ui.activities.contacts.GroupActivity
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

@RunWith(RobolectricTestRunner::class)
class GroupScreenTest {
    @get:Rule
    val app = TestApp()

    @Test
    fun aGroupIsRenamed() {
        val screen = openGroup()
        // The group screen opens with the group's current name already filled in.
        assertEquals("Family", screen.findViewById<TextInputLayout>(R.id.group_name).editText!!.text.toString())

        screen.findViewById<TextInputLayout>(R.id.group_name).editText!!.setText("Kin")
        // The done menu item saves the name and closes the screen.
        shadowOf(screen).clickMenuItem(R.id.done)
        settle()

        assertEquals(listOf("Kin"), addressBook().groups.map { it.name })
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aMemberIsRemovedFromTheGroup() {
        val screen = openGroup()
        val members = screen.findViewById<RecyclerView>(R.id.contacts_list)
        // Both seeded contacts are listed as members.
        assertEquals(2, members.childCount)

        // The delete button on a member row removes that contact from the group; it does not
        // delete the contact.
        members.getChildAt(0).findViewById<View>(R.id.delete).performClick()
        settle()

        assertEquals(1, addressBook().groups.single().contactIds.size)
        // The member list loses the row without the screen being reopened.
        assertEquals(1, members.childCount)
    }

    @Test
    fun theDeleteButtonDeletesTheGroupAndCloses() {
        val screen = openGroup()

        screen.findViewById<View>(R.id.delete_group).performClick()
        settle()

        assertTrue(addressBook().groups.isEmpty())
        // Deleting the group leaves both of its contacts in the address book.
        assertEquals(2, addressBook().contacts.size)
        assertTrue(screen.isFinishing)
    }

    private fun addressBook() = runBlocking { ApiClient.getInstance(RuntimeEnvironment.getApplication()).getContacts().addressBook }

    /** A group of two from the contacts tab: tapping its row opens the group screen. */
    private fun openGroup(): Activity {
        val home = app.startLoggedIn()
        val family = addGroup("Family")
        addContact("Grace Hopper", listOf(family))
        addContact("Alan Turing", listOf(family))
        openContactsTab(home)
        // The only group is the first row of the group list.
        home.findViewById<RecyclerView>(R.id.lv_groups).getChildAt(0).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(GroupActivity::class.java.name, intent.component!!.className)
        // settle() lets the screen load the group and its members before the tests read them.
        return Robolectric.buildActivity(GroupActivity::class.java, intent).setup().get().also { settle() }
    }
}
