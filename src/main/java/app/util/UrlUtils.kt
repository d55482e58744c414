package app.util

import com.google.android.gms.internal.measurement.eb_2
import app.util.d2_2
import java.net.MalformedURLException
import java.net.URL

object UrlUtils : d2_2 {
    /**
     * 두 문자열의 문자를 번갈아 이어 붙인다.
     * 첫 번째 문자열은 두 번째보다 최대 한 글자 더 길 수 있다.
     */
    @JvmStatic
    fun unscramble(val1: String, val2: String): String {
        // val1 must be as long as val2 or exactly one longer. Example: ("ace", "bd") gives
        // "abcde".
        val diff = val1.length - val2.length

        if ((diff < 0) || (diff > 1)) {
            throw IllegalArgumentException("Invalid input received")
        }

        val s = StringBuilder(val1.length + val2.length)

        for (i in val1.indices) {
            s.append(val1[i])

            // Skips the missing val2 character when val1 is one longer.
            if (val2.length > i) {
                s.append(val2[i])
            }
        }

        return s.toString()
    }

    override fun zza(): Any = eb_2.b.zza().k()

    /**
     * Returns a digest for the specified name.
     *
     * @param name the digest name.
     * @return a Digest.
     */
    @JvmStatic
    fun digestForName(name: String): tn.m_2 {
        // Names must match exactly, including case.
        return if (name == "SHA-256") wn.a_2.a
        else if (name == "SHA-512") wn.a_2.c
        else if (name == "SHAKE128") wn.a_2.g
        else if (name == "SHAKE256") wn.a_2.h
        else throw IllegalArgumentException("unrecognized digest: $name")
    }

    /**
     * URL의 프로토콜과 호스트를 반환한다. 파싱에 실패하면 PayPal API 주소를 반환한다.
     */
    @JvmStatic
    fun extractBaseUrl(urlString: String): String {
        // Returned unchanged if the URL cannot be parsed. Otherwise port, path and query are
        // dropped.
        var s = "https://api.paypal.com"

        try {
            val url = URL(urlString)
            s = "${url.protocol}://${url.host}"
        } catch (e: MalformedURLException) {
        }

        return s
    }
}
