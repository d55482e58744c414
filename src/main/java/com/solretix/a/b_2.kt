package com.solretix.a

import android.content.Context
import kotlin.coroutines.EmptyCoroutineContext

open class b_2 : com.hbb20.c_2 {

        /**
         * Returns a sentence stating the country's phone code, or null when no country is given.
         */
        override fun d(ccpCountry: com.hbb20.a_2?): String? {
            return if (ccpCountry == null) {
                null
            } else {
                ccpCountry.c + " phone code is +" + ccpCountry.b

            }
        }

    companion object {

        /**
         * Logs [message] at FINE level, preceded by the group's name and followed by the item's name.
         */
        @JvmStatic
        fun a(item: gn.a_2, group: gn.c_2, message: String) {
            val logger = gn.d_2.i
            // "%-22s" pads the message on the right to 22 characters so the item names line up in
            // one column.
            logger.fine("${group.b} ${"%-22s".format(message)}: ${item.a}")
        }

        /**
         * Pairs the flow with a coroutine context; an [om.f_2] that has an upstream flow is replaced by
         * that upstream and its own context.
         */
        @JvmStatic
        fun <T> b(flow: kotlinx.coroutines.flow.f_2<T>): kotlinx.coroutines.flow.g1_2<T> {
            1.coerceAtLeast(nm.g_2.a_2.b)
            if (flow is om.f_2<T>) {
                val upstream = flow.i()
                if (upstream != null) {
                    val capacity = flow.b
                    if (capacity == -3 || capacity == -2 || capacity == 0) {
                        val overflow = flow.c
                        val suspend = nm.f_2.SUSPEND
                    }
                    return kotlinx.coroutines.flow.g1_2(flow.a, upstream)
                }
            }
            val overflow = nm.f_2.SUSPEND
            return kotlinx.coroutines.flow.g1_2(EmptyCoroutineContext, flow)
        }

        /**
         * Formats a duration in nanoseconds as rounded seconds, milliseconds or microseconds,
         * padded to six characters.
         */
        @JvmStatic
        fun c(nanos: Long): String = when {
            // Negative values subtract the half unit so truncating division rounds away from zero.
            nanos <= -999_500_000 -> "${(nanos - 500_000_000) / 1_000_000_000} s "
            nanos <= -999_500 -> "${(nanos - 500_000) / 1_000_000} ms"
            nanos <= 0 -> "${(nanos - 500) / 1_000} \u00b5s"
            // Thresholds sit at half a unit below 1000, so 999_499 gives "999 µs" while 999_500
            // gives "1 ms"; 1_500_000 gives "2 ms", padded to "  2 ms".
            nanos < 999_500 -> "${(nanos + 500) / 1_000} \u00b5s"
            nanos < 999_500_000 -> "${(nanos + 500_000) / 1_000_000} ms"
            else -> "${(nanos + 500_000_000) / 1_000_000_000} s "
        }.let { "%6s".format(it) }

        /**
         * Obtains an [i4.w_2] through the composer and adds each of [navigators] to it.
         */
        @JvmStatic
        fun e(navigators: Array<i4.g0_2>, composer: k0.i_2): i4.w_2 {
            composer.e(-312215566)
            val context = composer.I(androidx.compose.ui.platform.c1_2.b_4) as Context
            // The controller receives a copy, so later changes to navigators do not reach it.
            val inputs = navigators.copyOf()
            val restorer = k4.o_2(context)
            val navHostController = s0.e_2.a(
                inputs,
                s0.o_2.a(k4.n_2.a, restorer),
                k4.p_2(context),
                composer,
                4
            ) as i4.w_2
            // Each navigator is also added directly to the controller's v after creation.
            navigators.forEach {
                navHostController.v.a(it)
            }
            composer.E()
            return navHostController
        }

        @JvmStatic
        fun f(capacity: Int, name: String) {
            // Zero and negative capacities throw IllegalArgumentException naming the parameter.
            require(capacity > 0) { "$name > 0 required but it was $capacity" }
        }

        @JvmStatic
        fun g(a: Any?, b: Any?): Boolean {
            // Identical references, including two nulls, are equal; a null a never equals a
            // non-null b, otherwise a's equals decides.
            return if (a === b) {
                true
            } else if (a == null) {
                false
            } else {
                a == b
            }
        }
    }
}
