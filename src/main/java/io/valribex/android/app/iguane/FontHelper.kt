/*
 * Loads a named font from bundled assets; for example, "Serif" reads layouts/fonts/Serif.ttf.
 */
package io.valribex.android.app.iguane

import android.content.res.Resources
import android.graphics.Typeface

object FontHelper {

    @JvmStatic
    fun getTypeface(resources: Resources, fontName: String): Typeface =
        Typeface.createFromAsset(resources.assets, "layouts/fonts/$fontName.ttf")

}
