/*
 * Drives the family-spaces tab of the home screen under Robolectric against the test app's server.
 * It covers creating a space from the empty tab, the presentation screen that comes before the
 * create form, joining through an invitation link, and the error shown once the server is gone.
 * Each test gets a running home activity and signs an account in through the TestApp rule. It then
 * taps views and passes the results of started activities back with receiveResult, because
 * Robolectric only records the started screens and does not run them. waitFor polls the UI and the
 * network until a view appears, and listedName searches the list rows for a name.
 */
package app.family

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.TestApp
import app.api.ApiClient
import io.valribex.android.R
import io.valribex.android.app.data.model.FenleRixData
import io.valribex.android.app.data.model.FenleRixRequest
import io.valribex.android.app.jalrelix.invitation.JoinFenleRixActivity
import io.valribex.android.app.jalrelix.view.activity.CreateFenleRixActivity
import io.valribex.android.app.ui.activities.ProductPresentationActivity
import io.valribex.android.app.ui.activities.home.HomeActivity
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
class FamilySpacesTest {
    /**
     * Held as a property so the tests can reach its server and sign accounts in through it.
     */
    @get:Rule
    val app = TestApp()

    @Test
    fun createAFamilySpaceFromTheEmptyTabAndSeeItListed() {
        val home = TestApp.launch()
        // Home is launched before any account is signed in, and the tab is opened only after
        // logIn.
        app.logIn()
        openFamilySpacesTab(home)
        // second_button is the empty tab's create button; waitFor keeps polling while it is absent
        // or hidden, until its 100 tries run out.
        val create = waitFor(home) { home.findViewById<View>(R.id.second_button)?.takeIf { it.isShown } }
        create.performClick()

        // The click starts CreateFenleRixActivity for a result, which Robolectric only records, so
        // the test builds that activity itself from the same intent.
        val started = shadowOf(home).nextStartedActivityForResult
        assertEquals(CreateFenleRixActivity::class.java.name, started.intent.component!!.className)
        val form = Robolectric.buildActivity(CreateFenleRixActivity::class.java, started.intent).setup().get()
        form.binding.nameLayout.editText!!.setText("The Lovelaces")
        form.binding.actionButton.performClick()
        // takeIf turns false into null, so waitFor keeps polling until the form has finished after
        // the save.
        waitFor(form) { form.isFinishing.takeIf { it } }
        val result = shadowOf(form)
        // Hands the form's result code and data back to home as the reply to the recorded request;
        // this reply is what makes the tab list the new space.
        shadowOf(home).receiveResult(started.intent, result.resultCode, result.resultIntent)

        val card = waitFor(home) { listedName(home, "The Lovelaces") }
        assertTrue(card.isShown)
        // card.parent.parent is the row that holds both the name and the post count; a new space
        // shows the no-post text.
        assertEquals("No post yet", (card.parent.parent as View).findViewById<TextView>(R.id.post_count_text).text)
    }

    @Test
    fun theEmptyTabPresentsFamilySpacesWhoseButtonOpensTheCreateForm() {
        val home = TestApp.launch()
        app.logIn()
        openFamilySpacesTab(home)
        // first_button on the empty tab leads to the product presentation first, not straight to
        // the form.
        waitFor(home) { home.findViewById<View>(R.id.first_button)?.takeIf { it.isShown } }.performClick()

        val presented = waitFor(home) { shadowOf(home).nextStartedActivityForResult }
        assertEquals(ProductPresentationActivity::class.java.name, presented.intent.component!!.className)
        // Answering RESULT_OK with no data counts as finishing the presentation, and home then
        // starts the create form.
        shadowOf(home).receiveResult(presented.intent, Activity.RESULT_OK, null)
        val started = waitFor(home) { shadowOf(home).nextStartedActivityForResult }
        assertEquals(CreateFenleRixActivity::class.java.name, started.intent.component!!.className)
    }

    @Test
    fun joinAFamilySpaceFromItsInvitationLink() {
        // Built through a controller rather than TestApp.launch, so the same instance can be given
        // new intents later.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        app.logIn("grace@example.org")
        val context = RuntimeEnvironment.getApplication()
        val link = runBlocking {
            // Another account creates the space through the API, which returns its invitation
            // link; the no-argument logIn then switches accounts, so the join comes from someone
            // other than the owner.
            ApiClient.create(context).createFenleRix(FenleRixRequest(FenleRixData("Hopper family"))).fenleRix.invitationLink
        }
        app.logIn()

        // Home is single-task: the link reaches the running screen
        val home = controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link), context, HomeActivity::class.java)).get()
        // Home forwards the link by starting JoinFenleRixActivity, and that recorded intent builds
        // the join screen.
        val join = Robolectric.buildActivity(JoinFenleRixActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val accept = waitFor(join) { join.findViewById<TextView>(R.id.join_family_space_button)?.takeIf { it.isShown } }
        accept.performClick()

        val back = waitFor(join) { shadowOf(join).nextStartedActivity }
        // The intent the join screen started goes to the same controller rather than to a new
        // home, just as the single-task launch would.
        val joined = controller.newIntent(back).get()
        assertTrue(waitFor(joined) { listedName(joined, "Hopper family") }.isShown)
    }

    @Test
    fun anotherAccountsSpaceIsNotListedAndALostServerShowsTheError() {
        val home = TestApp.launch()
        app.logIn("grace@example.org")
        val context = RuntimeEnvironment.getApplication()
        runBlocking { ApiClient.create(context).createFenleRix(FenleRixRequest(FenleRixData("Not mine"))) }
        app.logIn()
        openFamilySpacesTab(home)
        // The create button appearing means the tab is in its empty state, so the other account's
        // space was not listed.
        waitFor(home) { home.findViewById<View>(R.id.second_button)?.takeIf { it.isShown } }

        // Stopping the server before the reply makes the reload that follows the result fail.
        app.server.stop()
        home.findViewById<View>(R.id.second_button).performClick()
        // Replies as a finished create form would, with a space id in the extra, without running
        // the form.
        shadowOf(home).receiveResult(shadowOf(home).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("extra:family:space:id", 1))
        val message = waitFor(home) { home.findViewById<TextView>(R.id.subtitle)?.takeIf { it.isShown } }
        assertEquals(context.getString(R.string.family_gazette_common_error_description), message.text)
    }

    /**
     * Taps the tab entry and lets queued work run once; callers still poll with waitFor for
     * content that depends on the network.
     */
    private fun openFamilySpacesTab(home: Activity) {
        home.findViewById<View>(R.id.family_spaces_fragment).performClick()
        TestApp.idle()
    }

    /**
     * Checks only the rows the RecyclerView has laid out as children, so a space scrolled out of
     * view is not found; it also returns null while the list is not in the layout, which keeps
     * waitFor polling.
     */
    private fun listedName(activity: Activity, name: String): TextView? {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view) ?: return null
        for (i in 0 until list.childCount) {
            val text = list.getChildAt(i).findViewById<TextView>(R.id.name_text)
            if (text?.text?.toString() == name) return text
        }
        return null
    }

    /** Lets the main thread and the network answer until found gives a value. */
    private fun <T> waitFor(activity: Activity, found: () -> T?): T {
        // 100 tries with 50 ms sleeps give about five seconds; the first non-null value leaves
        // waitFor at once through the non-local return.
        repeat(100) {
            TestApp.idle()
            found()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("not shown on ${activity.javaClass.simpleName}")
    }
}
