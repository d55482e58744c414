package app.card

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.TestApp
import app.credits.follow
import app.credits.until
import androidx.recyclerview.widget.RecyclerView
import io.valribex.android.R
import io.valribex.android.app.creation.CardCreationActivity
import io.valribex.android.app.widgets.ThemeView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import java.io.File
import io.valribex.android.app.onepunch.ThemeSelectionActivity
import io.valribex.android.app.ui.activities.ProductPresentationActivity
import org.robolectric.Shadows.shadowOf
import android.widget.NumberPicker
import androidx.fragment.app.FragmentActivity
import app.checkout.UpsellBottomSheet
import app.contacts.CardOrderValidationFragment
import app.contacts.RecipientsFragment
import app.creation.editor.SideEditionFragment
import app.offers.QuantityDialogFragment
import io.valribex.android.app.iguane.edition.TextInputActivity
import io.valribex.android.app.iguane.models.TextInput

/** The shown text views of the tree, laid out as on a phone screen. */
fun Activity.shownTexts(): List<TextView> {
    val root = window.decorView
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    root.layout(0, 0, 1080, 1920)
    fun walk(view: View): List<TextView> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { walk(view.getChildAt(it)) }
        else -> emptyList()
    }
    return walk(root)
}

/** Lays the screen out and draws it, as a phone does frame after frame (a frame reports its photo's framing once drawn). */
fun Activity.drawScreen() {
    shownTexts()
    window.decorView.draw(Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)))
}

/** Waits for the text, then taps the view that takes the taps for it (itself or a parent). */
fun Activity.tap(text: String) {
    until { shownTexts().any { it.text.toString() == text } }
    var view: View = shownTexts().first { it.text.toString() == text }
    while (!view.hasOnClickListeners()) view = view.parent as View
    view.performClick()
    TestApp.idle()
}

/** Logged in, from the start: the [offer]'s presentation page, then its button. */
fun openPresented(app: TestApp, offer: String, loggedIn: () -> Unit = {}): Activity {
    app.logIn()
    loggedIn()
    val home = TestApp.launch()
    home.tap(offer)
    val presentation = home.follow(ProductPresentationActivity::class.java)
    presentation.findViewById<View>(R.id.button).performClick()
    val shadow = shadowOf(presentation)
    shadowOf(home).receiveResult(shadowOf(home).peekNextStartedActivityForResult().intent, shadow.resultCode, shadow.resultIntent)
    TestApp.idle()
    return home
}

/**
 * From the app's start, logged in: the offers tab's postcard offer shows its presentation page,
 * whose button opens the offer's theme selection (a bundle's quantity asked first: [quantity]
 * is the picker's position).
 */
fun openPostcardThemes(app: TestApp, loggedIn: () -> Unit = {}, offer: String = "Postcard", quantity: Int = 0): ThemeSelectionActivity {
    val home = openPresented(app, offer, loggedIn)
    (home as FragmentActivity).supportFragmentManager.fragments.single().childFragmentManager.fragments
        .filterIsInstance<QuantityDialogFragment>().singleOrNull()?.requireView()?.let { dialog ->
            dialog.findViewById<NumberPicker>(R.id.quantity_picker).value = quantity
            dialog.findViewById<View>(R.id.done).performClick()
            TestApp.idle()
        }
    return home.follow(ThemeSelectionActivity::class.java)
}

/** From the start, the postcard's Birthday category opens card creation on its theme image page. */
fun openCreation(app: TestApp, grant: Boolean = true, loggedIn: () -> Unit = {}, offer: String = "Postcard", quantity: Int = 0): CardCreationActivity {
    if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
    val themes = openPostcardThemes(app, loggedIn, offer, quantity)
    themes.tap("Birthday")
    val creation = themes.follow(CardCreationActivity::class.java)
    // the category's first theme, with its two frames, and the strip of its themes
    until { creation.themeView().dragTargets.size == 2 && creation.findViewById<RecyclerView>(R.id.themes_list).adapter!!.itemCount == 2 }
    return creation
}

/** The first frame takes a photo from the system picker, through the bottom picker's gallery tile. */
fun fillFirstFrameFromTheSystemPicker(creation: CardCreationActivity, front: ThemeView) {
    front.dragTargets[0].performClick()
    until { creation.binding.pickerView.visible }
    creation.findViewById<View>(R.id.picker).performClick()
    val photo = File(creation.cacheDir, "beach.png").apply { writeBytes(File("stubs/backend/card_theme.png").readBytes()) }
    val request = shadowOf(creation).nextStartedActivityForResult
    assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
    shadowOf(creation).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
    until { creation.theme().photos?.get(0) != null }
}

/** From the start: a photo in the first frame, then the strip's one-frame theme: the front is done. */
fun openFrontDone(app: TestApp, loggedIn: () -> Unit = {}, offer: String = "Postcard", quantity: Int = 0): CardCreationActivity {
    val creation = openCreation(app, loggedIn = loggedIn, offer = offer, quantity = quantity)
    fillFirstFrameFromTheSystemPicker(creation, creation.themeView())
    val strip = creation.findViewById<RecyclerView>(R.id.themes_list)
    strip.measure(0, 0)
    strip.layout(0, 0, 1080, 300)
    strip.getChildAt(1).performClick()
    until { creation.findViewById<View>(R.id.btn_next).isEnabled }
    // the photo's framing, which its frame reports once it has drawn the photo
    until { creation.drawScreen(); creation.theme().photos!!.all { it?.state != null } }
    return creation
}

/** From the start: the front done, Next shows the back, whose layouts list is laid out. */
fun openBack(app: TestApp, loggedIn: () -> Unit = {}, offer: String = "Postcard", quantity: Int = 0): Pair<CardCreationActivity, SideEditionFragment> {
    val creation = openFrontDone(app, loggedIn, offer, quantity)
    creation.findViewById<View>(R.id.btn_next).performClick()
    val side = { creation.supportFragmentManager.fragments.filterIsInstance<SideEditionFragment>().singleOrNull() }
    until { side()?.view != null && side()!!.adapter.itemCount == 3 }
    return creation to side()!!
}

fun SideEditionFragment.drawn() = (0 until binding.layoutView.childCount).map { binding.layoutView.getChildAt(it) }

/** The second layout, with its message, is picked; its text goes through the router to the text editor. */
fun pickMessageLayoutAndTapItsText(creation: CardCreationActivity, back: SideEditionFragment): Intent {
    val list = back.binding.layoutsList
    list.measure(0, 0)
    list.layout(0, 0, 1080, 300)
    list.getChildAt(1).performClick()
    until { back.drawn().size == 3 }
    back.drawn().single { it.hasOnClickListeners() }.performClick()
    until { shadowOf(creation).peekNextStartedActivity()?.component?.className == TextInputActivity::class.java.name }
    return shadowOf(creation).nextStartedActivity
}

/**
 * From the start: the back's third layout is picked, drawn with its message, signature, stamp,
 * postmark and address (after the skin, in this order, so the message is the first).
 */
fun openBackEditors(app: TestApp): Pair<CardCreationActivity, SideEditionFragment> {
    val (creation, back) = openBack(app)
    val list = back.binding.layoutsList
    list.measure(0, 0)
    list.layout(0, 0, 1080, 300)
    list.getChildAt(2).performClick()
    until { back.drawn().size == 6 }
    return creation to back
}

/** Taps the side's component [index] (0, the first after the skin), which opens its editor. */
fun SideEditionFragment.tapComponent(index: Int) {
    drawn()[index + 1].performClick()
    TestApp.idle()
}

/** The side's customizations, as the draft holds them. */
fun SideEditionFragment.customizations() = runBlocking { creationViewModel.getCustomizations(sideIndex) }

/**
 * From the start: the back's message written, Next answers the magnetic upsell with [upsell]
 * (none is shown for a bundle) and shows the recipients page with its contacts listed.
 */
fun openRecipients(app: TestApp, upsell: Int? = R.id.no, offer: String = "Postcard", quantity: Int = 0,
                   loggedIn: () -> Unit = {}): Pair<CardCreationActivity, RecipientsFragment> {
    val (creation, back) = openBack(app, loggedIn, offer, quantity)
    val editor = pickMessageLayoutAndTapItsText(creation, back)
    val written = TextInput.Customization("Hi", "indie_flower", 20, "#000000", TextInput.Alignment.LEFT, null)
    shadowOf(creation).receiveResult(editor, Activity.RESULT_OK, Intent().putExtra("arg:in:out:customization", written))
    until { back.binding.btnNext.isEnabled }
    back.binding.btnNext.performClick()
    if (upsell != null) {
        val sheet = { creation.supportFragmentManager.fragments.filterIsInstance<UpsellBottomSheet>().singleOrNull()?.view }
        until { sheet() != null }
        sheet()!!.findViewById<View>(upsell).performClick()
    }
    val page = { creation.supportFragmentManager.fragments.filterIsInstance<RecipientsFragment>().single() }
    until { page().adapter.itemCount > 0 && creation.binding.viewPager.currentItem == 2 }
    return creation to page()
}

/**
 * From the start: the recipients page (see [openRecipients]), where the [recipients] (contacts' or
 * groups' names) are picked, and its Next shows the order's validation page.
 */
fun openValidation(app: TestApp, recipients: List<String>, upsell: Int? = R.id.no, offer: String = "Postcard",
                   quantity: Int = 0, loggedIn: () -> Unit = {}): Pair<CardCreationActivity, CardOrderValidationFragment> {
    val (creation, page) = openRecipients(app, upsell, offer, quantity, loggedIn)
    recipients.forEach { creation.tap(it) }
    until { page.binding.nextButton.isEnabled }
    page.binding.nextButton.performClick()
    val validation = creation.supportFragmentManager.fragments.filterIsInstance<CardOrderValidationFragment>().single()
    until { creation.binding.viewPager.currentItem == 3 && validation.binding.send.isEnabled }
    return creation to validation
}

fun Activity.themeView(): ThemeView {
    val container = { findViewById<android.view.ViewGroup>(R.id.card_front_container) }
    until { container() != null && (0 until container().childCount).any { container().getChildAt(it) is ThemeView } }
    return (0 until container().childCount).map { container().getChildAt(it) }.filterIsInstance<ThemeView>().single()
}

fun CardCreationActivity.theme() = runBlocking { cardViewModel.getThemeImageCustomization()!! }
