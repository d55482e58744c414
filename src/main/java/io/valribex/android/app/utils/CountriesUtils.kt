package io.valribex.android.app.utils

import java.util.Locale

internal object CountriesUtils {
    @JvmStatic
    fun getLocaleFromCountryName(name: String?): Locale? {
        // Compares country display names in the default locale after normalizing both sides; first
        // match wins, otherwise null.
        return Locale.getAvailableLocales().firstOrNull {
            removeSpacesAccentsAndLowerCase(it.displayCountry) == removeSpacesAccentsAndLowerCase(name)
        }
    }

    @JvmStatic
    fun getLocaleFromCountryCode(code: String): Locale {
        return Locale("", code, "")
    }
}
