package app.util

import com.google.android.gms.internal.measurement.hb_2
import app.util.d2_2
import kotlinx.coroutines.internal.h_2
import kotlinx.coroutines.l_2
import kotlin.coroutines.Continuation

object CoroutineUtils : d2_2 {
    // Reuses the continuation claimed from a dispatched continuation when its state can be reset,
    // otherwise creates a new one (mode 1 for plain continuations, mode 2 for dispatched ones).
    @JvmStatic
    fun <T> Continuation<T>.acquireOrNULL(): l_2<T> = if (this !is h_2<*>) {
        l_2(1, this)
    } else {
        // A null from i(), or a false B(), leads to a fresh mode-2 instance instead of reuse.
        val _c = (this as h_2<T>).i()
        val c =
            if (_c != null) {
                if (
                    _c.B()
                ) _c
                else null
            } else null

        c ?: l_2(2, this)
    }

    /**
     * save/restore 함수로 Saver를 만든다.
     */
    @JvmStatic
    fun saveRestoreGenerator(save: Function2<*, *, *>, restore: Function1<*, *>): s0.p_2<*, *> = s0.o_2.a(
        s0.a_2(save), restore as (Any?) -> Any?
    )

    override fun zza(): Any = hb_2.b.a.zza().zza().toInt()
}
