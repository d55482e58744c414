/*
 * Checks the help screen reached from the settings menu: its FAQ list, its contact button, and the
 * feedback form, whose messages reach the test server's support inbox. The FAQ test lays out the
 * RecyclerView by hand so it has children to inspect. The feedback test fills the form with type
 * and uses waitUntil to poll for the snackbar or for the screen closing.
 */
package app.profile

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.TestApp
import app.credits.follow
import app.geometry.PreferenceStore
import app.profile.SettingsScreens.openFromMenu
import app.profile.SettingsScreens.type
import app.profile.SettingsScreens.waitUntil
import com.google.android.material.R as MaterialR
import com.google.android.material.textfield.TextInputLayout
import io.valribex.android.R
import io.valribex.android.app.ui.activities.settings.FeedbacksActivity
import io.valribex.android.app.ui.activities.settings.HelpAndContactActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HelpAndFeedbackTest {
    @get:Rule
    val app = TestApp()

    @Test
    fun theFaqOpensAnAnswerAndLeadsToTheContactForm() {
        val help = openFromMenu(app, R.id.help, HelpAndContactActivity::class.java)
        val list = help.findViewById<RecyclerView>(R.id.recycler_questions)
        // Without a measure and layout pass the RecyclerView creates no child views; the
        // 4000-pixel height leaves room for rows.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        assertEquals(7, list.adapter!!.itemCount)
        val row = list.getChildAt(0)
        assertEquals(help.getString(R.string.question_1), row.findViewById<TextView>(R.id.question).text.toString())
        val answer = row.findViewById<TextView>(R.id.answer)
        assertEquals(help.getString(R.string.answer_1), answer.text.toString())
        // Tapping the row makes its answer visible.
        row.performClick()
        assertEquals(View.VISIBLE, answer.visibility)
        help.findViewById<Button>(R.id.buttonContactUs).performClick()
        assertEquals(FeedbacksActivity::class.java.name, shadowOf(help).nextStartedActivity.component!!.className)
    }

    @Test
    fun feedbackReachesSupportAndABlankOneIsRefused() {
        val help = openFromMenu(app, R.id.help, HelpAndContactActivity::class.java)
        help.findViewById<Button>(R.id.buttonContactUs).performClick()
        val form = help.follow(FeedbacksActivity::class.java)
        // Feedback of only spaces is refused even with a valid email, and the screen stays open.
        type(form.findViewById<EditText>(R.id.feedback), "   ")
        type(form.findViewById<TextInputLayout>(R.id.email), "ada@example.org")
        form.findViewById<Button>(R.id.send).performClick()
        // The refusal is shown with the error_updating_profile message in a snackbar.
        val error = form.getString(R.string.error_updating_profile)
        waitUntil { form.findViewById<TextView>(MaterialR.id.snackbar_text)?.text?.toString() == error }
        assertFalse(form.isFinishing)
        type(form.findViewById<EditText>(R.id.feedback), "My card never came.")
        form.findViewById<Button>(R.id.send).performClick()
        // A real message closes the form and shows the contact_us_sent toast.
        waitUntil { form.isFinishing }
        assertEquals(form.getString(R.string.contact_us_sent), ShadowToast.getTextOfLatestToast())
        // Support files it under the signed-in account
        assertEquals(PreferenceStore.getUserId(), app.server.support.messages.single().accountId)
    }
}
