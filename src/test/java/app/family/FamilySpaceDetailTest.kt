/*
 * Robolectric tests of a family space's detail screen, JalreLixActivity, run on a tall 360 by 1200
 * dp screen against the TestApp rule's backend. openSpace logs in, creates the space and its posts
 * through the API, runs an optional seed with the space's id, then opens the space from the family
 * tab and keeps spaceId and the activity controller in fields that the tests read afterwards.
 * Tests drive the views with clicks and touch events and check both the screen and the server's
 * state through waitFor, which polls until a lambda gives a non-null value. Stopping app.server
 * makes later requests fail, and the payment switches are reset after every test.
 */
package app.family

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import java.time.Duration
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.TestApp
import app.api.ApiClient
import app.contacts.ContactsTabTest.Companion.addContact
import app.credits.resetPaymentStandIns
import app.session.UserRepository
import com.stripe.android.Stripe
import com.stripe.android.view.CardMultilineWidget
import app.jalrelix.listeners.OngoingGazetteFragment
import app.jalrelix.listeners.PostDragCallback
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import io.valribex.android.R
import io.valribex.android.app.data.model.CreatePostData
import io.valribex.android.app.data.model.CreatePostRequest
import io.valribex.android.app.data.model.FenleRixData
import io.valribex.android.app.data.model.FenleRixRequest
import io.valribex.android.app.data.model.SignInData
import io.valribex.android.app.data.model.SignInRequest
import io.valribex.android.app.data.model.UpdateFenleRixData
import io.valribex.android.app.data.model.UpdateFenleRixRequest
import io.valribex.android.app.iguane.models.LibraryImage
import io.valribex.android.app.ui.views.product.ProductPagerAdapter
import io.valribex.android.app.ui.views.addressable.AddressableFormLayout
import io.valribex.android.app.data.model.Address
import io.valribex.android.app.jalrelix.view.activity.JalreLixActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** A family space's detail, opened from the family tab: its tabs and what they do (on a tall screen). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class FamilySpaceDetailTest {
    /**
     * Besides logIn, the rule exposes app.server, whose stop, gazettes and familySpaces members
     * let tests cut the connection, close gazettes and record subscriptions.
     */
    @get:Rule
    val app = TestApp()

    /**
     * A getter, so each use calls ApiClient.create again; tests call it inside runBlocking on the
     * test thread to seed data and to read what the screen saved.
     */
    private val api get() = ApiClient.create(RuntimeEnvironment.getApplication())

    @Test
    fun theDetailShowsTheSpaceAndRenamesIt() {
        val space = openSpace("Lovelace", posts = 0)
        assertEquals("Lovelace", space.findViewById<EditText>(R.id.name_text).text.toString())
        val tabs = space.findViewById<TabLayout>(R.id.tab_layout)
        // The tab order matches the main pager's pages that other tests select: page 1 shows the
        // archives list and page 2 the settings.
        assertEquals(listOf("Ongoing", "Archives", "Settings"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        assertTrue((space as AppCompatActivity).supportActionBar!!.customView.let { it as TextView }.text.contains("left"))

        // The name is replaced between two taps of the edit image, and the rename is then checked
        // on the server rather than in the field.
        space.findViewById<View>(R.id.edit_name_image).performClick()
        space.findViewById<EditText>(R.id.name_text).setText("Lovelace-Byron")
        space.findViewById<View>(R.id.edit_name_image).performClick()
        // takeIf turns a name that is not yet the new one into null, so waitFor keeps polling;
        // single() requires the account to have exactly one space.
        waitFor { runBlocking { api.listFamilySpaces(true) }.familySpaces!!.single()!!.name.takeIf { it == "Lovelace-Byron" } }
    }

    @Test
    fun theOngoingGazetteListsThePostsAndMovesOne() {
        val space = openSpace("Lovelace", posts = 3)
        val list = space.findViewById<RecyclerView>(R.id.posts_list)
        // Captions come only from rows attached to the RecyclerView, so waitFor retries until all
        // three posts are bound.
        assertEquals(listOf("first", "second", "third"), waitFor { captions(list).takeIf { it.size == 3 } })
        assertEquals("3 of 93 posts", space.findViewById<TextView>(R.id.post_count_text).text.toString())

        // The third post's grabber starts the drag; it is let go on the cover
        val callback = PostDragCallback(ongoing(space))
        // The callback wraps the fragment found by ongoing(), the same one whose dragLocked flag
        // is read below.
        drag(list, callback, "third", onto = "first")
        // The server's order is polled until "third" comes first, and the full order is then
        // asserted.
        val moved = waitFor { runBlocking { api.getPosts(spaceId) }.posts.map { it.caption }.takeIf { it[0] == "third" } }
        assertEquals(listOf("third", "first", "second"), moved)

        // A move the server can't save is undone, with the error; the next drag waits for the first one's unlock
        waitFor { captions(list).takeIf { it == moved && !ongoing(space).dragLocked } }
        app.server.stop()
        drag(list, callback, "second", onto = "third")
        // The failed save shows up as a dialog; the latest dialog is polled until it is showing.
        waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertEquals(moved, waitFor { captions(list).takeIf { it == moved } })
    }

    /** A post's grabber is held, the post moved onto another, and the finger lifted. */
    private fun drag(list: RecyclerView, callback: PostDragCallback, caption: String, onto: String) {
        // from is the adapter position of the attached row with that caption.
        val from = postRow(list, caption)
        val holder = list.findViewHolderForAdapterPosition(from)!!
        // An ACTION_DOWN at 0,0 on the grabber starts the drag as a finger would; onMove is then
        // called by hand with the held holder and the target's holder.
        holder.itemView.findViewById<View>(R.id.grabber_image).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        callback.onMove(list, holder, list.findViewHolderForAdapterPosition(postRow(list, onto))!!)
        // The lift is sent only once the held holder's bindingAdapterPosition differs from where
        // it started, that is, once the adapter has applied the move.
        waitFor { holder.bindingAdapterPosition.takeIf { it != from } }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        // idleFor advances the main looper's clock by one second and runs the tasks scheduled
        // within it, so main-thread work posted up to a second ahead has run before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun theNextGazettesThemeIsChosenFromTheHeader() {
        val space = openSpace("Lovelace", posts = 1)
        // Until one is chosen, a new space's gazette has the catalogue's first theme
        waitFor { space.findViewById<TextView>(R.id.themes_button)?.takeIf { it.text == "Theme: Printemps" } }.performClick()
        // Pending main-thread work runs first, so the themes sheet's fragment can be attached
        // before themesSheet looks for it.
        TestApp.idle()
        // themesSheet gives the sheet dialog's root view once the themes fragment and its list
        // exist, and null before, which keeps waitFor polling.
        val sheet = waitFor { themesSheet(space) }
        val themes = sheet.findViewById<RecyclerView>(R.id.themes_list)
        // Each row shows its theme's picture
        waitFor { themes.takeIf { it.childCount == 3 && (0 until 3).all { i -> it.getChildAt(i).findViewById<android.widget.ImageView>(R.id.preview_image).drawable != null } } }
        // Position 2 is the third of the three themes; tapping its card must change the header
        // button to "Theme: Hiver".
        waitFor { themes.findViewHolderForAdapterPosition(2) }.itemView.findViewById<View>(R.id.container_card).performClick()

        val button = waitFor { space.findViewById<TextView>(R.id.themes_button)?.takeIf { it.text == "Theme: Hiver" } }
        assertTrue(button.isShown)
    }

    @Test
    fun theArchivesListPastGazettesAPageAtATime() {
        val space = openSpace("Lovelace", posts = 0) { id ->
            repeat(6) { month ->
                runBlocking { api.createPosts(id, CreatePostRequest(arrayListOf(CreatePostData("/p/$month.jpg", null, "portrait", null, null)))) }
                // Each pass posts one photo and then closes the gazette at a time 2,678,400
                // seconds (31 days) after the previous pass, leaving six archived gazettes.
                app.server.gazettes.closeGazette(id, 1_700_000_000L + month * 2_678_400L)
            }
        }
        // Page 1 of the main pager is the archives tab.
        space.findViewById<ViewPager2>(R.id.main_view_pager).currentItem = 1
        val list = waitFor { space.findViewById<RecyclerView>(R.id.archives_list)?.takeIf { it.adapter!!.itemCount == 6 } }
        // Row 5 first carries show_more_text; after its tap the count is still six but row 5 has a
        // date_text, so the last row has become a dated gazette row.
        waitFor { list.findViewHolderForAdapterPosition(5) }.itemView.findViewById<View>(R.id.show_more_text).performClick()
        waitFor { list.takeIf { it.adapter!!.itemCount == 6 && list.findViewHolderForAdapterPosition(5)?.itemView?.findViewById<View>(R.id.date_text) != null } }
        // Printed with no theme chosen, a gazette opens in the space's first theme
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The opened gazette's spreads load asynchronously, so the pager is polled until
        // ProductPagerAdapter's list is non-empty; the cover is spread 0's right page.
        val pager = waitFor { space.findViewById<ViewPager2>(R.id.pager)?.takeIf { (it.adapter as? ProductPagerAdapter)?.currentList?.isNotEmpty() == true } }
        assertTrue((pager.adapter as ProductPagerAdapter).currentList[0].right!!.skin!!.standardUrl!!.endsWith("/gazette_theme_101.png"))
    }

    @Test
    fun anArchivedGazetteOpensOnItsPagesInItsTheme() {
        val space = openSpace("Lovelace", posts = 2) { id ->
            runBlocking { api.updateFenleRix(id, UpdateFenleRixRequest(UpdateFenleRixData(themeId = 111))) }
            // Theme 111 is saved on the space before this closing, so the archived gazette is
            // expected to carry it in its skin URLs.
            app.server.gazettes.closeGazette(id, 1_700_000_000L)
        }
        space.findViewById<ViewPager2>(R.id.main_view_pager).currentItem = 1
        // Row 0 is the single archived gazette; tapping it opens its pages.
        waitFor { space.findViewById<RecyclerView>(R.id.archives_list)?.findViewHolderForAdapterPosition(0) }.itemView.performClick()

        val status = waitFor { space.findViewById<TextView>(R.id.status_text)?.takeIf { it.isShown && it.text.isNotEmpty() } }
        assertEquals("Being printed", status.text.toString())
        // The cover, four pages and the back cover, in spreads; the cover has the first post on the theme's cover
        val spreads = (space.findViewById<ViewPager2>(R.id.pager).adapter as ProductPagerAdapter).currentList
        // Six pages in four spreads: the cover alone on spread 0's right, the four pages across
        // spreads 1 and 2, and the back cover on spread 3's left.
        assertEquals(4, spreads.size)
        val cover = spreads[0].right!!
        assertTrue(cover.skin!!.standardUrl!!.endsWith("/gazette_theme_111.png"))
        // openSpace names post n's image /p/n.jpg, so /p/1.jpg is the first post; getValue throws
        // if the cover has no "photo" customization.
        assertEquals("/p/1.jpg", (cover.customizations.getValue("photo") as LibraryImage.Customization).image)
        assertTrue(spreads[3].left!!.skin!!.standardUrl!!.endsWith("/gazette_theme_111.png"))
    }

    @Test
    fun theSettingsTabShowsTheMembersAndALostServerShowsTheError() {
        val space = openSpace("Lovelace", posts = 0)
        // Page 2 is the settings tab; its members item opens the members list, whose first row is
        // the account that created the space.
        space.findViewById<ViewPager2>(R.id.main_view_pager).currentItem = 2
        waitFor { space.findViewById<View>(R.id.members_item)?.takeIf { it.isShown } }.performClick()
        val member = waitFor { space.findViewById<RecyclerView>(R.id.members_list)?.getChildAt(0) }
        assertEquals("Ada Lovelace", member.findViewById<TextView>(R.id.name_text).text.toString())
        // Back returns from the members list to the detail, whose edit image must show again
        // before the next step.
        space.onBackPressed()
        waitFor { space.findViewById<View>(R.id.edit_name_image)?.takeIf { it.isShown } }

        // From here every request fails: the two taps of the edit image send the name again, and
        // the failed save shows a dialog.
        app.server.stop()
        space.findViewById<View>(R.id.edit_name_image).performClick()
        space.findViewById<View>(R.id.edit_name_image).performClick()
        waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }

        // Back on the screen, the space can't be loaded: the error, whose retry loads it again
        controller.pause().resume()
        // pause then resume makes the screen load the space again; with the server down it shows
        // the retry view, and the error text sits in the subtitle of the retry's parent.
        val retry = waitFor { space.findViewById<View>(R.id.retry_error)?.takeIf { it.isShown } }
        assertEquals(space.getString(R.string.family_gazette_common_error_description),
            (retry.parent as View).findViewById<TextView>(R.id.subtitle).text.toString())
        retry.performClick()
        // The server is still stopped, so the retry fails and the error view is shown once more.
        waitFor { space.findViewById<View>(R.id.retry_error)?.takeIf { it.isShown } }
    }

    @Test
    fun theHeadersButtonAndMembersStripOpenTheMembers() {
        val space = openSpace("Lovelace", posts = 0) { id ->
            // Grace joins by the space's invitation and pays for it, then Ada is signed in again
            val code = runBlocking { api.fetchFenleRix(id, true) }.fenleRix.invitationLink.substringAfter("invitation_code=")
            // joinFenleRix runs in the session of the account just logged in, which adds that
            // account to the space.
            app.logIn("grace@example.org"); runBlocking { api.joinFenleRix(code) }
            // members[1] is the account that joined, recorded as the space's payer.
            app.server.familySpaces.subscribe(id, runBlocking { api.fetchFenleRix(id, true) }.fenleRix.members[1].id, 1_900_000_000L)
            val context = RuntimeEnvironment.getApplication()
            // Signing the first account in again and saving its user in UserRepository makes the
            // opened screen act for the space's creator, not the joined member.
            UserRepository(context).saveUser(ApiClient.getInstance(context)
                .signIn(SignInRequest(SignInData("ada@example.org", "secret1"))).blockingGet().body()!!.user)
        }
        val button = space.findViewById<TextView>(R.id.invite_button)
        assertEquals(space.getString(R.string.members_invite_button), button.text.toString())
        // With the space paid for by a member, the header shows the invite button and hides the
        // subscribe one.
        assertTrue(!space.findViewById<View>(R.id.subscribe_button).isShown)
        // The invite button and the members strip must each open the same two-row list in which
        // just the second row, the payer, shows the payment icon; Back returns to the strip each
        // time.
        for (opener in listOf(button, space.findViewById<View>(R.id.members_layout))) {
            opener.performClick()
            val list = waitFor { space.findViewById<RecyclerView>(R.id.members_list)?.takeIf { it.childCount == 2 } }
            assertEquals(listOf(false, true), (0 until 2).map { list.getChildAt(it).findViewById<View>(R.id.member_payment_image).isShown })
            space.onBackPressed()
            waitFor { space.findViewById<View>(R.id.members_layout)?.takeIf { it.isShown } }
        }
    }

    @Test
    fun aMemberIsRemovedThenTheSpaceIsQuit() {
        val space = openSpace("Lovelace", posts = 0) { id ->
            // Two other accounts join by the space's invitation, the first pays for it, then Ada is signed in again
            val code = runBlocking { api.fetchFenleRix(id, true) }.fenleRix.invitationLink.substringAfter("invitation_code=")
            // Each account logs in and joins in turn, so members[1] is the first to join and
            // members[2] the second.
            listOf("grace@example.org", "alan@example.org").forEach { app.logIn(it); runBlocking { api.joinFenleRix(code) } }
            app.server.familySpaces.subscribe(id, runBlocking { api.fetchFenleRix(id, true) }.fenleRix.members[1].id, 1_900_000_000L)
            val context = RuntimeEnvironment.getApplication()
            UserRepository(context).saveUser(ApiClient.getInstance(context)
                .signIn(SignInRequest(SignInData("ada@example.org", "secret1"))).blockingGet().body()!!.user)
        }
        space.findViewById<ViewPager2>(R.id.main_view_pager).currentItem = 2
        waitFor { space.findViewById<View>(R.id.members_item)?.takeIf { it.isShown } }.performClick()
        val list = waitFor { space.findViewById<RecyclerView>(R.id.members_list)?.takeIf { it.childCount == 3 } }

        // The payer's row shows its icon; only the third member can be removed, after the sheet's confirmation
        val rows = (0 until 3).map { list.getChildAt(it) }
        assertEquals(listOf(false, true, false), rows.map { it.findViewById<View>(R.id.member_payment_image).isShown })
        assertEquals(listOf(false, false, true), rows.map { it.findViewById<View>(R.id.delete_button).isShown })
        // The delete button opens a confirmation sheet whose destroy button performs the removal.
        rows[2].findViewById<View>(R.id.delete_button).performClick()
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.destroy_button).performClick()
        // The list shrinks to two rows, and the server's space then holds two members.
        waitFor { list.takeIf { it.childCount == 2 } }
        assertEquals(2, runBlocking { api.listFamilySpaces(true) }.familySpaces!!.single()!!.members.size)

        // Quitting as its last member leaves the space and closes it
        space.findViewById<View>(R.id.quit_fenle_rix_button).performClick()
        // A false isFinishing becomes null through takeIf, so waitFor polls until the activity
        // finishes.
        waitFor { space.isFinishing.takeIf { it } }
        assertTrue(runBlocking { api.listFamilySpaces(true) }.familySpaces!!.isEmpty())
    }

    @Test
    fun anUnpaidSpacesSettingsOfferTheSubscriptionTheFaqAndNoAddressYet() {
        val space = openSpace("Lovelace", posts = 0)
        space.findViewById<ViewPager2>(R.id.main_view_pager).currentItem = 2
        // Not paid for: the settings show the subscribe button and hide the billing and
        // manage-subscription items.
        val subscribe = waitFor { space.findViewById<View>(R.id.settings_subscribe_button)?.takeIf { it.isShown } }
        assertTrue(!space.findViewById<View>(R.id.settings_billing_item).isShown)
        assertTrue(!space.findViewById<View>(R.id.manage_subscription_item).isShown)

        // No reader receives the gazette yet
        space.findViewById<View>(R.id.delivery_address_item).performClick()
        // With no reader set yet, the delivery address item shows a toast instead of an edit
        // screen.
        assertEquals(space.getString(R.string.needs_to_load_profile), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())

        space.findViewById<View>(R.id.frequently_asked_questions_item).performClick()
        // The FAQ is a product presentation screen started with "family_space-faq" under
        // "extra:code".
        val faq = shadowOf(space).nextStartedActivity
        assertEquals(io.valribex.android.app.ui.activities.ProductPresentationActivity::class.java.name, faq.component!!.className)
        assertEquals("family_space-faq", faq.getStringExtra("extra:code"))

        subscribe.performClick()
        // The subscribe button leads to a screen whose status reads "Not subscribed".
        assertEquals("Not subscribed", waitFor { space.findViewById<TextView>(R.id.status_text) }.text.toString())
    }

    @Test
    fun aPaidSpacesSettingsShowItsBillingDateAndItsSubscription() {
        val space = openSpace("Lovelace", posts = 0) { id ->
            val me = runBlocking { api.listFamilySpaces(true) }.familySpaces!!.single()!!.members.single().id
            // The signed-in account, the space's only member, is recorded as its payer with
            // 1_900_000_000, which the date below reads as seconds.
            app.server.familySpaces.subscribe(id, me, 1_900_000_000L)
        }
        // The same instant in milliseconds, formatted dd/MM/yyyy in the default locale, is the
        // billing date the screen must show.
        val date = java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.getDefault()).format(1_900_000_000_000L)
        space.findViewById<ViewPager2>(R.id.main_view_pager).currentItem = 2
        val manage = waitFor { space.findViewById<View>(R.id.manage_subscription_item)?.takeIf { it.isShown } }
        assertEquals(date, space.findViewById<TextView>(R.id.billing_date_text).text.toString())
        assertTrue(!space.findViewById<View>(R.id.settings_subscribe_button).isShown)

        manage.performClick()
        assertEquals("Subscribed", waitFor { space.findViewById<TextView>(R.id.status_text) }.text.toString())
    }

    @Test
    fun theSpacesSubscriptionIsChosenPaidByCardThenWelcomed() {
        val space = openSpace("Lovelace", posts = 0)
        // The ongoing tab's subscribe button opens the offers; the first row is picked and
        // applied, which leads to the card form.
        waitFor { space.findViewById<View>(R.id.ongoing_gazette_subscribe_button)?.takeIf { it.isShown } }.performClick()
        waitFor { space.findViewById<RecyclerView>(R.id.recycler)?.getChildAt(0) }.performClick()
        space.findViewById<View>(R.id.apply_button).performClick()

        waitFor { space.findViewById<CardMultilineWidget>(R.id.card_widget) }.apply {
            setCardNumber("4242424242424242"); setExpiryDate(12, 2031); setCvcCode("123")
        }
        // Stripe is switched to paying so the subscription goes through; reset() switches it back
        // after the test.
        Stripe.setStandInPaying(true)
        space.findViewById<View>(R.id.subscribe_button).performClick()
        val confirmed = space.getString(R.string.subscription_confirmation_title)
        waitFor { space.findViewById<TextView>(R.id.title)?.takeIf { it.text.toString() == confirmed } }
        // Next leaves the confirmation, and the detail's tabs show again once the flow has closed.
        space.findViewById<View>(R.id.next).performClick()

        // Back on the space, which its payer now pays for
        waitFor { space.findViewById<TabLayout>(R.id.tab_layout)?.takeIf { it.isShown } }
        // The server confirms the space's subscription status as "active".
        assertEquals("active", runBlocking { api.listFamilySpaces(true) }.familySpaces!!.single()!!.subscriptionStatus)
    }

    /**
     * Runs after each test wherever it sits in the class, putting Stripe, Google Pay and PayPal
     * back to declining so a test that enabled paying does not affect the next.
     */
    @After
    fun reset() = resetPaymentStandIns()

    @Test
    fun theSpaceIsDeletedFromItsSettingsWithItsConfirmationWord() {
        val space = openSpace("Lovelace", posts = 0)
        space.findViewById<ViewPager2>(R.id.main_view_pager).currentItem = 2
        // The quit item first asks through a sheet; its destroy button leads to a field where a
        // confirmation word must be typed.
        waitFor { space.findViewById<View>(R.id.quit_family_space_item)?.takeIf { it.isShown } }.performClick()
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.destroy_button).performClick()

        val word = waitFor { space.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.confirm_suppression_layout) }
        val delete = space.findViewById<View>(R.id.delete_button)
        // "DELET" is one letter short and keeps the delete button disabled; "DELETE" enables it.
        word.editText!!.setText("DELET")
        assertTrue(!delete.isEnabled)
        word.editText!!.setText("DELETE")
        delete.performClick()
        // Deleting finishes the screen and leaves the account with no space.
        waitFor { space.isFinishing.takeIf { it } }
        assertTrue(runBlocking { api.listFamilySpaces(true) }.familySpaces!!.isEmpty())
    }

    @Test
    fun photosBecomePostsWithACaptionAndAreUploaded() {
        val space = openSpace("Lovelace", posts = 0)
        // Two 40 by 30 pixel PNGs are written to the cache directory and passed on as file URI
        // strings.
        val photos = (1..2).map { n ->
            java.io.File(space.cacheDir, "photo$n.png").apply {
                outputStream().use { android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
            }.let { android.net.Uri.fromFile(it).toString() }
        }
        waitFor { space.findViewById<View>(R.id.add_post_button) }.performClick()
        // The add button starts a picker for a result; receiveResult answers it as the picker
        // would, with the photo URIs under "extra:photos".
        val pick = shadowOf(space).nextStartedActivityForResult
        shadowOf(space).receiveResult(pick.intent, Activity.RESULT_OK, android.content.Intent().putStringArrayListExtra("extra:photos", ArrayList(photos)))

        // The first draft gets a caption from the caption screen
        waitFor { space.findViewById<View>(R.id.action_button)?.takeIf { it.isShown } }.performClick()
        // Done in the caption screen's menu returns to the drafts, where the first draft's
        // price_text view must then show the caption.
        waitFor { space.findViewById<EditText>(R.id.caption_edit_text) }.setText("Sunday")
        shadowOf(space).clickMenuItem(R.id.done)
        waitFor { space.findViewById<TextView>(R.id.price_text)?.takeIf { it.text.toString() == "Sunday" } }

        // The second has none: posting asks first, then the photos are uploaded and the posts made
        space.findViewById<View>(R.id.button).performClick()
        waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.confirm_button) }.performClick()
        // The server gets both posts in draft order, the second with a null caption, and each
        // image URL contains /uploads/, so the files were uploaded rather than linked by their
        // local paths.
        val posts = waitFor { runBlocking { api.getPosts(spaceId) }.posts.takeIf { it.size == 2 } }
        assertEquals(listOf("Sunday", null), posts.map { it.caption })
        assertTrue(posts.all { it.image.standardUrl!!.contains("/uploads/") })
        val list = waitFor { space.findViewById<RecyclerView>(R.id.posts_list) }
        waitFor { captions(list).takeIf { "Sunday" in it } }
    }

    @Test
    fun aTappedPostIsEditedOrDeleted() {
        // A var, because recreating the activity below gives a new instance that replaces it.
        var space = openSpace("Lovelace", posts = 2)
        val list = space.findViewById<RecyclerView>(R.id.posts_list)
        waitFor { captions(list).takeIf { it.size == 2 } }

        // A new caption and orientation are saved on the server, the photo drawn turned uploaded first, and shown in the gazette
        list.findViewHolderForAdapterPosition(postRow(list, "second"))!!.itemView.performClick()
        waitFor { space.findViewById<TextView>(R.id.price_text)?.takeIf { it.isShown } }.performClick()
        waitFor { space.findViewById<EditText>(R.id.caption_edit_text) }.setText("second, edited")
        shadowOf(space).clickMenuItem(R.id.done)
        // A turned screen keeps the edit
        space = controller.recreate().get()
        // recreate rebuilds the activity as on a configuration change; the caption edit must
        // survive it, after which the photo is turned and the enabled button saves.
        turnToLandscape(space)
        waitFor { space.findViewById<View>(R.id.button)?.takeIf { it.isEnabled } }.performClick()
        // The server is polled until the captions read "first" then the edited one; index 1 is the
        // edited post.
        val edited = waitFor { runBlocking { api.getPosts(spaceId) }.posts.takeIf { it.map { p -> p.caption } == listOf("first", "second, edited") } }[1]
        assertEquals("landscape", edited.orientation)
        // A decoded width greater than its height confirms that the uploaded file itself was
        // turned, not just the orientation field.
        val photo = java.net.URL(edited.image.standardUrl).readBytes().let { android.graphics.BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertTrue(photo.width > photo.height)
        waitFor { captions(waitFor { space.findViewById<RecyclerView>(R.id.posts_list) }).takeIf { "second, edited" in it } }

        // An unsaved change is left from Back's sheet: the gazette again (whose posts open as before), nothing saved
        var again = space.findViewById<RecyclerView>(R.id.posts_list)
        again.findViewHolderForAdapterPosition(postRow(again, "first"))!!.itemView.performClick()
        turnToLandscape(space)
        space.onBackPressed()
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.destroy_button).performClick()
        // The gazette is back once the posts list is present and the zoom image of the post screen
        // is gone.
        again = waitFor { space.findViewById<RecyclerView>(R.id.posts_list)?.takeIf { space.findViewById<View>(R.id.zoom_image) == null } }
        // The server still has the first post in portrait, so the discarded turn was not saved.
        assertEquals("portrait", runBlocking { api.getPosts(spaceId) }.posts[0].orientation)

        // The other one is deleted from its sheet
        waitFor { captions(again).takeIf { "first" in it } }
        again.findViewHolderForAdapterPosition(postRow(again, "first"))!!.itemView.performClick()
        // second_image on the post screen opens the delete sheet, confirmed with its destroy
        // button.
        waitFor { space.findViewById<View>(R.id.second_image)?.takeIf { it.isShown } }.performClick()
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.destroy_button).performClick()
        waitFor { runBlocking { api.getPosts(spaceId) }.posts.map { it.caption }.takeIf { it == listOf("second, edited") } }
        // While the posts list is not in the layout, the lambda returns null from waitFor's block
        // so the loop retries.
        waitFor { captions(space.findViewById(R.id.posts_list) ?: return@waitFor null).takeIf { it == listOf("second, edited") } }
    }

    /** The photo's tap shows its tools; the orientation one turns it to landscape. */
    private fun turnToLandscape(space: Activity) {
        waitFor { space.findViewById<View>(R.id.zoom_image) }.performClick()
        waitFor { space.findViewById<View>(R.id.close_image)?.takeIf { it.isShown } }.performClick()
    }

    @Test
    fun aReaderIsAddedFromTheContactsThenEdited() {
        // The seed adds one contact to the address book and ignores the space id.
        val space = openSpace("Lovelace", posts = 0) { addContact("Grace Hopper") }
        waitFor { space.findViewById<View>(R.id.add_address_button)?.takeIf { it.isShown } }.performClick()

        // The contact picked in the list becomes the gazette's reader, and the address item goes
        val contacts = waitFor { space.findViewById<RecyclerView>(R.id.contacts_list)?.takeIf { it.childCount == 1 } }
        assertEquals("Grace Hopper", contacts.getChildAt(0).findViewById<TextView>(R.id.name_text).text.toString())
        contacts.getChildAt(0).performClick()
        // The validate button is enabled once a contact is picked; its tap makes that contact the
        // space's reader on the server.
        waitFor { space.findViewById<View>(R.id.validate_contact_button).takeIf { it.isEnabled } }.performClick()
        val reader = waitFor { runBlocking { api.fetchFenleRix(spaceId, true) }.fenleRix.reader }
        assertEquals("Grace Hopper", reader.name)
        // Back on the gazette, the add-address button is expected to be gone while the posts list
        // shows.
        waitFor { space.findViewById<RecyclerView>(R.id.posts_list)?.takeIf { it.isShown && space.findViewById<View>(R.id.add_address_button)?.isShown != true } }

        // The settings' delivery address opens its edit screen, which saves a new name
        space.findViewById<ViewPager2>(R.id.main_view_pager).currentItem = 2
        waitFor { space.findViewById<View>(R.id.delivery_address_item)?.takeIf { it.isShown } }.performClick()
        // The reader's edit screen opens with its current name; Done saves the new one, checked on
        // the server and by the success toast.
        assertEquals("Grace Hopper", waitFor { space.findViewById<TextInputLayout>(R.id.name_layout) }.editText!!.text.toString())
        space.findViewById<TextInputLayout>(R.id.name_layout).editText!!.setText("Grace B. Hopper")
        shadowOf(space).clickMenuItem(R.id.done)
        waitFor { runBlocking { api.fetchFenleRix(spaceId, true) }.fenleRix.reader?.takeIf { it.name == "Grace B. Hopper" } }
        assertEquals(space.getString(R.string.edit_reader_success_message), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withoutContactsTheReaderIsAddedFromTheAddressForm() {
        val space = openSpace("Lovelace", posts = 0)
        waitFor { space.findViewById<View>(R.id.add_address_button)?.takeIf { it.isShown } }.performClick()
        val form = waitFor { space.findViewById<AddressableFormLayout>(R.id.form_layout)?.takeIf { it.isShown } }
        form.name = "Ada King"
        form.address = Address("12 Rue de Rivoli", "", "75004", "", "Paris", "France", "FR")
        // Done in the menu saves the form; the reader's name and zip code are then read back from
        // the server.
        shadowOf(space).clickMenuItem(R.id.done)
        // The form's contact is made in the address book, then becomes the reader
        val reader = waitFor { runBlocking { api.fetchFenleRix(spaceId, true) }.fenleRix.reader }
        assertEquals("Ada King" to "75004", reader.name to reader.address.zipCode)
        // The form also made exactly one contact in the address book.
        assertEquals(listOf("Ada King"), runBlocking { api.getContacts() }.addressBook.contacts.map { it.name })
    }

    /**
     * Set by openSpace and read by tests afterwards for API calls about the same space.
     */
    private var spaceId = 0
    /**
     * Kept from openSpace so tests can recreate the activity or pause and resume it.
     */
    private lateinit var controller: org.robolectric.android.controller.ActivityController<JalreLixActivity>

    /** Logs in, starts the app (its offers tab keeps the catalogue), makes a space with posts, and opens it from the family tab. */
    private fun openSpace(name: String, posts: Int, seed: (Int) -> Unit = {}): Activity {
        // Logging in before launching means the home screen starts with the session.
        app.logIn()
        val home = TestApp.launch()
        spaceId = runBlocking { api.createFenleRix(FenleRixRequest(FenleRixData(name))).fenleRix.id }
        // Post n gets image /p/n.jpg and the nth of three captions, so posts must be between 0 and
        // 3; a fourth post would fail on the caption list's index.
        val drafts = (1..posts).map { CreatePostData("/p/$it.jpg", listOf("first", "second", "third")[it - 1], "portrait", null, null) }
        // With posts = 0 no request is sent.
        if (drafts.isNotEmpty()) runBlocking { api.createPosts(spaceId, CreatePostRequest(ArrayList(drafts))) }
        // The seed runs after the space and posts exist but before the family tab is opened, so
        // the list and the detail load what it created.
        seed(spaceId)
        home.findViewById<View>(R.id.family_spaces_fragment).performClick()
        waitFor { listedCard(home, name) }.performClick()
        // The detail is started for a result; its intent is built into a real activity with setup,
        // which creates, starts and resumes it.
        val started = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(JalreLixActivity::class.java.name, started.component!!.className)
        controller = Robolectric.buildActivity(JalreLixActivity::class.java, started).setup()
        val space = controller.get()
        // The detail is ready once its tab layout has three tabs.
        waitFor { space.findViewById<TabLayout>(R.id.tab_layout)?.takeIf { it.tabCount == 3 } }
        return space
    }

    private fun listedCard(activity: Activity, name: String): View? {
        // Null while the family list is absent or has no attached card with that name, which keeps
        // waitFor polling.
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view) ?: return null
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.name_text)?.text?.toString() == name }
    }

    /**
     * Walks from the primary navigation fragment to its only child, then to that child's
     * OngoingGazetteFragment; single() throws if there are none or several at either step.
     */
    private fun ongoing(space: Activity) =
        (space as AppCompatActivity).supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .single().childFragmentManager.fragments.filterIsInstance<OngoingGazetteFragment>().single()

    private fun themesSheet(space: Activity) =
        (space as AppCompatActivity).supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<io.valribex.android.app.jalrelix.view.fragment.FenleRixThemesFragment>().singleOrNull()
            ?.dialog?.findViewById<View>(R.id.themes_list)?.rootView

    /**
     * Only rows attached to the list count, and rows without a caption view are skipped.
     */
    private fun captions(list: RecyclerView) =
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.caption_text)?.text?.toString() }

    /**
     * Gives the adapter position of the first attached row with that caption; first() throws if no
     * attached row matches.
     */
    private fun postRow(list: RecyclerView, caption: String) = (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.caption_text)?.text?.toString() == caption }.let { list.getChildAdapterPosition(it) }

    /** Lets the main thread and the network answer until found gives a value. */
    private fun <T> waitFor(found: () -> T?): T {
        // At most 100 rounds of idling the app, trying found and sleeping 50 ms, about 5 seconds
        // of sleep, before failing with "not shown"; a Boolean false is non-null and returns at
        // once, so callers map it to null.
        repeat(100) {
            TestApp.idle()
            found()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("not shown")
    }
}
