package app.profile

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import app.TestApp
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Opening a screen from a launched app and waiting on the stand-in backend. */
object SettingsScreens {

    /** The screen the person reaches from `from` with the intent that starts it, created. */
    fun <T : Activity> open(from: Activity, type: Class<T>, intent: Intent = Intent(from, type)): T {
        from.startActivity(intent)
        val started = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(type, started).setup().get().also { TestApp.idle() }
    }

    fun type(layout: TextInputLayout, text: String) = layout.editText!!.setText(text)

    fun type(field: EditText, text: String) = field.setText(text)

    /** Runs the main looper until the condition holds, the network answering meanwhile. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
            TestApp.idle()
        }
    }
}
