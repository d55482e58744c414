/*
 * Tests Home's contacts tab and holds the helpers that ContactFormTest and GroupScreenTest import.
 * The companion seeds data through ApiClient, using runBlocking for groups and a blocking Rx call
 * for contacts. It also starts the app logged in, taps the tab, and settles by alternating
 * main-thread idling with short sleeps. pullToRefresh calls the layout's refresh listener
 * directly, and rowTexts reads one text view from each attached row. The tests check the sorted
 * listing, that the search field shows only past seven contacts and matches regardless of case and
 * accents, and that a visitor is sent to authentication.
 */
package app.contacts

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.TestApp
import app.api.ApiClient
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.valribex.android.R
import io.valribex.android.app.data.model.Address
import io.valribex.android.app.data.model.AddressableData
import io.valribex.android.app.data.model.ContactRequest
import io.valribex.android.app.data.model.CreateGroupRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContactsTabTest {
    @get:Rule
    val app = TestApp()

    @Test
    fun theTabListsTheAddressBookAndItsGroups() {
        val activity = app.startLoggedIn()
        val family = addGroup("Family")
        addContact("Grace Hopper", listOf(family))
        addContact("Alan Turing")
        openContactsTab(activity)

        // The contact added later comes first, so the list is not in insertion order.
        assertEquals(listOf("Alan Turing", "Grace Hopper"), rowTexts(activity, R.id.lv_contacts, R.id.subtitle))
        assertEquals(listOf("Family"), rowTexts(activity, R.id.lv_groups, R.id.group_name))
    }

    @Test
    fun theSearchShowsOnlyTheMatchingNamesAboveSevenContacts() {
        val activity = app.startLoggedIn()
        listOf("Émile Borel", "Grace Hopper", "Alan Turing", "Kurt Gödel", "John von Neumann", "Emmy Noether",
            "Sofia Kovalevskaya").forEach { addContact(it) }
        openContactsTab(activity)
        val search = activity.findViewById<SearchView>(R.id.search_view_contacts)
        // With seven contacts the search view stays GONE.
        assertEquals(View.GONE, search.visibility)

        // An eighth contact is added on the server, and the refresh below makes the tab fetch it.
        addContact("Emil Post")
        pullToRefresh(activity.findViewById(R.id.swipe_refresh_layout))
        settle()
        assertEquals(View.VISIBLE, search.visibility)
        search.setQuery("emil", false)
        // the list's diff runs off the main thread before the rows change
        settle()

        // Both names match the query "emil", one with different case and an accent; the rows are
        // sorted because their order is not part of the check.
        assertEquals(listOf("Emil Post", "Émile Borel"), rowTexts(activity, R.id.lv_contacts, R.id.subtitle).sorted())
    }

    @Test
    fun aVisitorIsAskedToLogIn() {
        // The app is launched without logging in, so the tab shows its log-in prompt instead of a
        // list.
        val activity = TestApp.launch()
        openContactsTab(activity)

        activity.findViewById<View>(R.id.button).performClick()
        TestApp.idle()

        // The current destination is read from the nav controller of Home's nav host fragment.
        val host = (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_home)!!
        assertEquals(R.id.authentication_fragment, androidx.navigation.fragment.NavHostFragment.findNavController(host).currentDestination!!.id)
    }

    companion object {
        /**
         * A getter, so each helper call looks up the client again through getInstance.
         */
        private val api get() = ApiClient.getInstance(RuntimeEnvironment.getApplication())

        /**
         * createGroup is a suspend call, so runBlocking waits for the server and returns the new
         * group's id.
         */
        fun addGroup(name: String): Int = runBlocking { api.createGroup(CreateGroupRequest(name)).group.id }

        /**
         * Every contact gets the same fixed address; blockingGet waits on the Rx call, and the !!
         * fails on an empty response body.
         */
        fun addContact(name: String, groups: List<Int> = listOf()): Int =
            api.createContact(ContactRequest(AddressableData(name, null, Address("1 Main St", "", "75001", "", "Paris", "France", "FR"), groups)))
                .blockingGet().body()!!.contact.id

        /** Starts the app and logs in (the offers tab, a logged-in start, is another screen's). */
        fun TestApp.startLoggedIn(): Activity = TestApp.launch().also { logIn() }

        /** Taps the contacts tab and waits for the list to settle. */
        fun openContactsTab(activity: Activity) {
            activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).findViewById<View>(R.id.contacts_fragment).performClick()
            settle()
        }

        /** Runs the main thread until the background work (network, Room) has come back. */
        fun settle(rounds: Int = 20) = repeat(rounds) {
            TestApp.idle()
            Thread.sleep(50)
        }

        /** What a pull on the list ends in: the layout's refresh listener runs. */
        fun pullToRefresh(layout: SwipeRefreshLayout) {
            // Reads the layout's private mListener field by reflection and calls onRefresh on it
            // without starting the spinner; the call throws if the field is missing.
            val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        }

        fun rowTexts(activity: Activity, list: Int, text: Int): List<String> {
            val recycler = activity.findViewById<RecyclerView>(list)
            // Only rows currently attached to the RecyclerView are read, so rows scrolled off
            // screen are not included.
            return (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById<TextView>(text).text.toString() }
        }
    }
}
