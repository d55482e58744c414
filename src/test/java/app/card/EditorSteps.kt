package app.card

import android.app.Activity
import android.content.Intent
import app.TestApp
import io.valribex.android.app.iguane.models.Component
import io.valribex.android.app.iguane.models.GsonProvider
import org.robolectric.Robolectric

/** What the card editors' tests share: a layout component and the editor its router starts. */
object EditorSteps {
    /** A component as the layouts API gives it: `{"type":"drawing", "key":"sign", …}`. */
    fun component(type: String, extra: String = ""): Component = GsonProvider.createGson().fromJson(
        """{"type":"$type","key":"k","label":"Label","position":{"x":0,"y":0},
            "size":{"width":300,"height":200},"static":false,"required":false$extra}""",
        Component::class.java
    )

    /** Starts [intent] from [from] as the app does and creates the activity it names. */
    fun <T : Activity> start(from: Activity, type: Class<T>, intent: Intent): T {
        from.startActivity(intent)
        val started = org.robolectric.Shadows.shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(type, started).setup().get().also { TestApp.idle() }
    }
}
