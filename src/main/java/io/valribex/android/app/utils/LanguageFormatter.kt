/*
 * Reads the supported language codes from resources and resolves resources in the language tag
 * stored as UserDefaults.themeLanguage.
 */
package io.valribex.android.app.utils

import android.content.Context
import android.content.res.Resources
import android.os.Build
import io.valribex.android.R
import java.util.Locale

internal object LanguageFormatter {
    @JvmStatic
    fun availableLanguagesCodes(context: Context): Array<out String> =
        context.resources.getStringArray(R.array.available_languages_codes)

    /**
     * Returns -1 when the language is not in the list.
     */
    @JvmStatic
    fun getSelectedLanguageIndex(context: Context, language: String): Int =
        availableLanguagesCodes(
            context
        ).indexOfFirst { it == language }

    fun getLocalizedResources(context: Context): Resources {
        val theme = UserDefaults.themeLanguage
        // Without a stored tag, or below Lollipop where forLanguageTag is unavailable, the
        // context's current resources are returned.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && theme != null) {
            val locale = Locale.forLanguageTag(theme)
            context.getLocalizedResources(locale)
        } else {
            context.resources
        }
    }
}
