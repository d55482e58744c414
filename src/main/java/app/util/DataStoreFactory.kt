/*
 * Creates an s3.c_2 from a name plus defaulted migrations and scope, and implements a_2.b as a
 * debug log that is written only when that tag is loggable.
 */
package app.util

import android.os.Bundle
import android.util.Log
import com.google.android.gms.internal.measurement.eb_2
import app.util.d2_2
import kotlinx.coroutines.internal.g_2
import ud.a_2

object DataStoreFactory : d2_2, a_2 {
    /**
     * The default scope is built anew on each call that omits it.
     */
    @JvmStatic
    fun createDataStore(
        name: String,
        produceMigrations: Function1<*, *> = s3.a_2.a,
        scope: g_2 = e0.m2_2.a(
            kotlinx.coroutines.t0_2.b.plus(com.solretix.a.f1_2.c())
        )
    ) : s3.c_2 =
        s3.c_2(
            name, produceMigrations, scope
        )

    /**
     * The bundle is ignored.
     */
    override fun b(bundle: Bundle?) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
    }

    override fun zza(): Any = eb_2.b.zza().j().toInt()
}
