package app.card

import io.valribex.android.app.iguane.models.Component
import io.valribex.android.app.iguane.models.GsonProvider

/** A layout component, as the card editors' tests give it to the editors. */
object EditorSteps {
    /** A component as the layouts API gives it: `{"type":"drawing", "key":"sign", …}`. */
    fun component(type: String, extra: String = ""): Component = GsonProvider.createGson().fromJson(
        """{"type":"$type","key":"k","label":"Label","position":{"x":0,"y":0},
            "size":{"width":300,"height":200},"static":false,"required":false$extra}""",
        Component::class.java
    )
}
