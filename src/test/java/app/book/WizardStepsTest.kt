/*
 * Exercises the photobook wizard's pager steps: confirming the pages, picking a contact as
 * recipient and adding one from that step. It also covers the validation step's quantity, price
 * and send, rotating and zooming a cover photo, and the error state when the server is stopped.
 * The helpers below the class serve each test: confirmPages opens the confirmation dialog,
 * fragment retries a recursive search of the fragment tree until a fragment of the asked type
 * appears, and allFragments flattens that tree. Checks read the views, the view model and the
 * stored draft, the last through until since it catches up later.
 */
package app.book

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.credits.rows
import app.ixritra.ui.PictureEditionDialog
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import io.valribex.android.app.iguane.views.LayoutView
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import app.TestApp
import app.contacts.ContactFormTest.Companion.fillNameAndPlace
import app.contacts.ContactsTabTest.Companion.addContact
import app.checkout.CheckoutAdapter
import app.credits.follow
import app.credits.until
import com.kennyc.view.MultiStateView
import app.ixritra.ui.IxritraValidationFragment
import app.ixritra.ui.QuantityPickerDialog
import app.ixritra.ui.RecipientsFragment
import app.ixritra.ui2.IxritraConfirmationDialog
import io.valribex.android.R
import io.valribex.android.app.ixritra.IxritraCreationActivity
import io.valribex.android.app.ixritra.upload.SendOrderActivity
import io.valribex.android.app.ui.activities.contacts.AddressableActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WizardStepsTest {
    @get:Rule
    val app = TestApp()

    /**
     * One 1080 by 1920 ARGB canvas is reused to force views to draw, since a frame reports its
     * photo's framing only once drawn.
     */
    private val canvas = Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))

    @Test
    fun nextAsksForAConfirmationWhoseYesGoesOnToTheRecipients() {
        val (_, wizard) = openWizard(app)
        val dialog = wizard.confirmPages()
        // The dialog alone does not move the pager; it stays on item 0 until the check button is
        // clicked.
        assertEquals(0, wizard.binding.viewPager.currentItem)
        dialog.requireView().findViewById<Button>(R.id.check).performClick()
        until { wizard.binding.viewPager.currentItem == 1 }
    }

    @Test
    fun theRecipientsStepPicksAContact() {
        val (recipient, wizard) = openRecipients()
        assertEquals(listOf(recipient), wizard.viewModel.ixritra.selectedIds.toList())
        // The view model's selection holds at once; the draft returned by draft() is polled until
        // it matches.
        until { wizard.draft()?.selectedIds == listOf(recipient) }
    }

    @Test
    fun aContactAddedFromTheRecipientsStepIsListedThereAtOnce() {
        val (_, wizard) = openRecipients()
        val recipients = wizard.fragment<RecipientsFragment>()
        recipients.binding.addButton.performClick()
        val intent = shadowOf(wizard).nextStartedActivityForResult.intent
        // The form activity is built from the very intent the add button started, so it runs as
        // that launch would, and its done item saves the contact.
        val form = Robolectric.buildActivity(AddressableActivity::class.java, intent).setup().get()
        fillNameAndPlace(form, "Ada Byron")
        shadowOf(form).clickMenuItem(R.id.done)
        until { recipients.contactsAdapter.currentList.map { it.name } == listOf("Ada Byron", "Grace Hopper") }
    }

    @Test
    fun theValidationStepShowsTheQuantityAndPriceAndItsSendOpensTheCheckout() {
        val (_, wizard) = openRecipients()
        wizard.fragment<RecipientsFragment>().binding.nextButton.performClick()
        val validation = wizard.fragment<IxritraValidationFragment>()
        // Item 2 is the validation step; waiting for a non-empty price means its fields are filled
        // before they are read.
        until { wizard.binding.viewPager.currentItem == 2 && validation.binding.price.text.isNotEmpty() }
        assertEquals("1", validation.binding.quantity.text.toString())
        // the price lines: the book's, then its option's (the cover chosen in the options dialog)
        val lines = listOf("Price per photobook" to "10 credits", "Cover (Soft cover)" to "Free")
        until { (validation.binding.checkoutList.adapter as CheckoutAdapter).items == lines }
        val one = validation.binding.price.text.toString()
        // the quantity dialog hands its value back to the step
        validation.binding.quantityContainer.performClick()
        TestApp.idle()
        // single() fails if the quantity dialog is absent or present more than once.
        val picker = wizard.supportFragmentManager.fragments.filterIsInstance<QuantityPickerDialog>().single()
        picker.requireView().findViewById<NumberPicker>(R.id.quantity_picker).value = 3
        picker.requireView().findViewById<View>(R.id.done).performClick()
        // the price is the total for the three copies, on the price line and the send button
        until { validation.binding.quantity.text.toString() == "3" && validation.binding.price.text.toString() != one }
        val three = validation.binding.price.text.toString()
        // Compares the numbers before the first space: if one reads "10 credits", three must start
        // with 30.
        assertEquals(3 * one.substringBefore(" ").toInt(), three.substringBefore(" ").toInt())
        assertTrue(validation.binding.send.text.toString().contains(three))
        validation.binding.send.performClick()
        until { shadowOf(wizard).peekNextStartedActivity()?.component?.className == SendOrderActivity::class.java.name }
        // 0 is the fallback when the extra is absent, so the check fails on a missing extra unless
        // the id itself is 0.
        assertEquals(wizard.viewModel.ixritra.id, shadowOf(wizard).nextStartedActivity.getIntExtra("draft:id:extra", 0))
        assertEquals(3, wizard.draft()!!.quantity)
    }

    @Test
    fun aPhotoOfAPageIsTurnedAndZoomed() {
        val (_, wizard) = openWizard(app)
        // A lambda, so each call finds row 1's second page afresh after the list rebinds.
        val cover = { wizard.rows(R.id.pages_list)[1].findViewById<LayoutView>(R.id.second_page) }
        cover().performClick()
        until { cover().onComponentPressedListener != null }
        // the front cover's photo, once drawn, is framed in the draft; a tap opens it full screen
        until { cover().draw(canvas); wizard.draft()?.frontCover?.customizations?.contains("\"state\"") == true }
        cover().getChildAt(1).performClick()
        val dialog = wizard.fragment<PictureEditionDialog>()
        val picture = dialog.requireView().findViewById<SubsamplingScaleImageView>(R.id.picture)
        // Lays out and draws the dialog, then is true once the image view is ready and has a
        // center; it is waited for again after the rotate.
        val drawn = { shownTextViews(dialog.requireView()); dialog.requireView().draw(canvas); picture.isReady && picture.center != null }
        until(drawn)
        dialog.requireView().findViewById<View>(R.id.rotate).performClick()
        until(drawn)
        // Doubles the current scale, e.g. 1.5 becomes 3.0, and the wait needs picture.scale to
        // equal it exactly.
        val scale = picture.scale * 2
        picture.setScaleAndCenter(scale, picture.center)
        until { drawn() && picture.scale == scale }
        dialog.requireView().findViewById<View>(R.id.done).performClick()
        // The saved JSON must hold the exact scale followed by a comma, and after one rotate an
        // orientation of 90.
        until { wizard.draft()?.frontCover?.customizations?.contains("\"scale\":$scale,") == true }
        assertTrue(wizard.draft()!!.frontCover.customizations.contains("\"orientation\":90"))
    }

    @Test
    fun aLostServerShowsTheWizardsErrorWithItsRetry() {
        val (home, autofill) = openAutofill(app)
        // With the server stopped before option 1 is chosen, the wizard's load fails: its state
        // view must reach ERROR with the retry button shown.
        app.server.stop()
        autofill.rows(R.id.options)[1].findViewById<TextView>(R.id.choose).performClick()
        handBack(home, autofill)
        val wizard = home.follow(IxritraCreationActivity::class.java)
        until { wizard.binding.stateView.viewState == MultiStateView.ViewState.ERROR }
        assertTrue(wizard.findViewById<View>(R.id.retry_error).isShown)
    }

    /** From the start, with a contact: the pages confirmed, the recipients step picks it. */
    private fun openRecipients(): Pair<Int, IxritraCreationActivity> {
        val (_, wizard) = openWizard(app)
        // addContact's result is kept as the id the step is expected to select.
        val recipient = addContact("Grace Hopper")
        wizard.confirmPages().requireView().findViewById<Button>(R.id.check).performClick()
        val recipients = wizard.fragment<RecipientsFragment>()
        until { wizard.binding.viewPager.currentItem == 1 && recipients.contactsAdapter.itemCount == 1 }
        val list = recipients.binding.contactsList
        // The RecyclerView is measured with zero specs (unspecified) and laid out by hand, so
        // getChildAt(0) returns a row to click.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1000)
        list.getChildAt(0).performClick()
        until { wizard.viewModel.ixritra.selectedIds.isNotEmpty() }
        return recipient to wizard
    }
}

/** The pages editor's Next, which asks for a confirmation first. */
fun IxritraCreationActivity.confirmPages(): IxritraConfirmationDialog {
    findViewById<View>(R.id.next).performClick()
    // Pending work is run before the search, so the dialog the click opens can be found.
    TestApp.idle()
    // The dialog type is inferred from the return type.
    return fragment()
}

/** The wizard's fragment of type [T], at any depth, once it is there. */
inline fun <reified T> IxritraCreationActivity.fragment(): T {
    var found: T? = null
    // found is set inside the block, so the lookup that ends the wait is the one kept, and the !!
    // below cannot fail.
    until { found = allFragments(supportFragmentManager.fragments).filterIsInstance<T>().firstOrNull(); found != null }
    return found!!
}

/**
 * Depth first: the given fragments come before their children's, level by level; an empty list
 * gives an empty list.
 */
fun allFragments(f: List<androidx.fragment.app.Fragment>): List<androidx.fragment.app.Fragment> =
    f + f.flatMap { allFragments(it.childFragmentManager.fragments) }
