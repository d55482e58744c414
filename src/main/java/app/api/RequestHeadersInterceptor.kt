/*
 * Rewrites every outgoing request to carry locale, content negotiation, device and app headers,
 * then passes it down the OkHttp chain. Values come from the system configuration, PreferenceStore
 * and ApiService.deviceName, and they are read again on each request.
 */
package app.api

import android.content.res.Resources
import android.os.Build
import androidx.core.os.ConfigurationCompat
import app.geometry.PreferenceStore
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * Add several request header fields
 * 1. The standards http headers (ContentType and Accept-Language)
 * 2. Device Information
 * 3. Informations on this app
 */
class RequestHeadersInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newRequest = request.newBuilder()
        // Language tags of all system locales, comma-separated, e.g. "fr-FR,en-US".
        val currentLocale = ConfigurationCompat.getLocales(Resources.getSystem().configuration).toLanguageTags()
        newRequest.header("Accept-Language", currentLocale)

        var themeLanguage = PreferenceStore.getStringPref(PreferenceStore.appContext, "UserDefaults:themeLanguage", null)
        // Without a stored theme language, the first system locale is formatted as
        // language-country, e.g. "fr" and "FR" give "fr-FR".
        if (themeLanguage == null) {
            val localeList = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
            themeLanguage = localeList[0]?.language + "-" + localeList[0]?.country
        }

        newRequest.header("User-Locale", themeLanguage)
        newRequest.header("Accept", "application/json; version=3")
        newRequest.header("ContentType", "application/json")

        // These are some additional device informations
        newRequest.header("Device-OS-Name", "android")
        newRequest.header("Device-OS-Version", Build.VERSION.RELEASE)
        var deviceName = ApiService.deviceName
        // Replace the first non-printable ASCII code point with '?'
        for (i in 0 until deviceName.length) {
            val codePoint = deviceName.codePointAt(i)
            // Code points 0 to 31, and 127 and above, fall outside printable ASCII.
            if (codePoint <= 31 || codePoint >= 127) {
                val sb = Buffer()
                sb.writeUtf8(deviceName, 0, i)
                if (i < deviceName.length) {
                    val codePoint = deviceName.codePointAt(i)
                    if (codePoint > 31 && codePoint < 127) {
                        sb.writeUtf8CodePoint(codePoint)
                    } else {
                        sb.writeUtf8CodePoint('?'.toInt())
                    }
                }
                deviceName = sb.readUtf8()
                break
            }
        }

        // addUnsafeNonAscii builds the Device-Model header without OkHttp's ASCII check; its first
        // name and value are then set on the request.
        val deviceHeaders = Headers.Builder().addUnsafeNonAscii("Device-Model", deviceName).build()
        newRequest.header(deviceHeaders.name(0), deviceHeaders.value(0))
        val pushToken = PreferenceStore.getStringPref(PreferenceStore.appContext, "UserDefauls:pushToken", null)
        // The push identifier header is sent only when a token has been stored.
        if (pushToken != null) {
            newRequest.header("Device-Push-Identifier", pushToken)
        }
        newRequest.header("Device-App-Version", "12.2.0 (5402)")

        return chain.proceed(newRequest.build())
    }
}
