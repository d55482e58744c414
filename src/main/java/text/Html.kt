package text

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** The string read as HTML, in the legacy mode. */
fun String.fromHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
