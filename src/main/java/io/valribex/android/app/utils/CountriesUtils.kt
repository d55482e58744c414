/*
 * Maps a country name or country code to a Locale. Name lookup ignores accents, spaces and case
 * when it compares against each available locale's display country.
 */
package io.valribex.android.app.utils

import java.text.Normalizer
import java.util.Locale

internal object CountriesUtils {
    @JvmStatic
    fun getLocaleFromCountryName(name: String?): Locale? {
        // Returns the first matching locale, or null; a null name never matches, because every
        // display country normalizes to a non-null string.
        return Locale.getAvailableLocales().firstOrNull {
            removeSpacesAccentsAndLowerCase(it.displayCountry) == removeSpacesAccentsAndLowerCase(name)
        }
    }

    @JvmStatic
    fun getLocaleFromCountryCode(code: String): Locale {
        return Locale("", code, "")
    }
}

// Drops accents and spaces and lowercases, so "Réunion" and "reunion" compare equal.
private fun removeSpacesAccentsAndLowerCase(text: String?): String? =
    text?.let { Normalizer.normalize(it, Normalizer.Form.NFD).replace(Regex("\\p{M}|\\s"), "").lowercase() }
