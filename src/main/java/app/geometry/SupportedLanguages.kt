package app.geometry

import android.content.Context
import io.valribex.android.R

/** The languages the preview site has pages in. */
object SupportedLanguages {
    fun forContext(context: Context): List<String> =
        context.resources.getStringArray(R.array.preview_languages).toList()
}
