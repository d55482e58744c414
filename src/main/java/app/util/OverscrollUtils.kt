/*
 * Adds an extension that passes overscrollEffect.c() to the receiver's B and returns the result.
 */
package app.util

import com.google.android.gms.internal.measurement.eb_2
import app.util.d2_2
import app.compose.draw.t2_2
import v0.g_2

object OverscrollUtils : d2_2 {
    @JvmStatic
    fun g_2.applyOverscroll(overscrollEffect: t2_2): g_2 =
        this.B(overscrollEffect.c())

    override fun zza(): Any = eb_2.b.zza().b().toInt()
}
