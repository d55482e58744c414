package app.card

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.TestApp
import app.credits.follow
import app.credits.until
import io.valribex.android.R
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
fun openPostcardThemes(app: TestApp): ThemeSelectionActivity {
    app.logIn()
    val home = TestApp.launch()
    home.tap("Postcard")
    val presentation = home.follow(ProductPresentationActivity::class.java)
    presentation.findViewById<View>(R.id.button).performClick()
    val shadow = shadowOf(presentation)
    shadowOf(home).receiveResult(shadowOf(home).peekNextStartedActivityForResult().intent, shadow.resultCode, shadow.resultIntent)
    TestApp.idle()
    return home.follow(ThemeSelectionActivity::class.java)
}
