package app.card

import android.Manifest
import android.app.Activity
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

/** Waits for the text, then taps the view that takes the taps for it (itself or a parent). */
fun Activity.tap(text: String) {
    until { shownTexts().any { it.text.toString() == text } }
    var view: View = shownTexts().first { it.text.toString() == text }
    while (!view.hasOnClickListeners()) view = view.parent as View
    view.performClick()
    TestApp.idle()
}

/**
 * From the app's start, logged in: the offers tab's postcard offer shows its presentation page,
 * whose button opens the offer's theme selection.
 */
fun openPostcardThemes(app: TestApp, loggedIn: () -> Unit = {}): ThemeSelectionActivity {
    app.logIn()
    loggedIn()
    val home = TestApp.launch()
    home.tap("Postcard")
    val presentation = home.follow(ProductPresentationActivity::class.java)
    presentation.findViewById<View>(R.id.button).performClick()
    val shadow = shadowOf(presentation)
    shadowOf(home).receiveResult(shadowOf(home).peekNextStartedActivityForResult().intent, shadow.resultCode, shadow.resultIntent)
    TestApp.idle()
    return home.follow(ThemeSelectionActivity::class.java)
}

/** From the start, the postcard's Birthday category opens card creation on its theme image page. */
fun openCreation(app: TestApp, grant: Boolean = true, loggedIn: () -> Unit = {}): CardCreationActivity {
    if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
    val themes = openPostcardThemes(app, loggedIn)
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

fun Activity.themeView(): ThemeView {
    val container = { findViewById<android.view.ViewGroup>(R.id.card_front_container) }
    until { container() != null && (0 until container().childCount).any { container().getChildAt(it) is ThemeView } }
    return (0 until container().childCount).map { container().getChildAt(it) }.filterIsInstance<ThemeView>().single()
}

fun CardCreationActivity.theme() = runBlocking { cardViewModel.getThemeImageCustomization()!! }
