/*
 * Stateless static helpers: carry-less polynomial arithmetic over GF(2) on Int bit patterns, index
 * checks that throw IndexOutOfBoundsException, and a composable dark-theme query. gfMultiply
 * reduces both operands with gfModulo, and both use floorLog2 as the polynomial degree. The three
 * check methods share getOutOfBoundsMessage, so its wording and its negative-size exception reach
 * all of them.
 */
package app.util

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import com.google.android.gms.internal.measurement.eb_2
import app.util.d2_2
import o1.i_2
import xa.y_2

object ArrayUtils : d2_2 {
    @JvmStatic
    fun <T> createWithDefault(defaultFactory: () -> T): i_2<T> = i_2(
        defaultFactory
    )

    @JvmStatic
    fun floorLog2(n: Int): Int {
        var n = n
        // Starting at -1 makes the result the index of the highest set bit: 8 gives 3, 1 gives 0,
        // and 0 gives -1.
        var log = -1
        while (n != 0) {
            log += 1
            // The unsigned shift makes a negative input stop after 32 steps and return 31.
            n = n ushr 1
        }
        return log
    }

    @JvmStatic
    fun gfMultiply(a: Int, b: Int, modulo: Int): Int {
        var a = a
        var b = b
        a = gfModulo(a, modulo)
        b = gfModulo(b, modulo)
        var ans = 0
        if (b == 0) return ans
        // o is the top bit of modulo, and xoring modulo back in lowers b's degree once b reaches
        // it. With modulo 11, a 3 and b 6, ans becomes 6, b goes from 12 to 7, and ans ends as 6
        // xor 7 = 1.
        val o = 1 shl floorLog2(modulo)
        while (a != 0) {
            if ((a and 1) == 1) ans = ans xor b
            a = a ushr 1
            b = b shl 1
            if (b >= o) b = b xor modulo
        }
        return ans
    }

    @JvmStatic
    fun gfModulo(`val`: Int, modulus: Int): Int {
        // A zero modulus prints to stderr and gives 0 rather than throwing.
        if (modulus == 0) {
            System.err.println("Error: to be divided by 0")
            return 0
        }
        var ans = `val`
        // Each pass cancels the highest bit of ans with modulus shifted to the same degree: 13 mod
        // 11 is 13 xor 11 = 6.
        while (floorLog2(ans) >= floorLog2(modulus))
            ans = ans xor (modulus shl (floorLog2(ans) - floorLog2(modulus)))
        return ans
    }

    @JvmStatic
    fun checkPositionIndex(value: Int, upperBound: Int) {
        // upperBound itself is accepted, as a position just past the last element.
        if (value < 0 || value > upperBound) throw IndexOutOfBoundsException(getOutOfBoundsMessage(value, upperBound, "index"))
    }

    @JvmStatic
    fun checkFromToIndex(targetIndex: Int, range: Int, upperBound: Int) {
        // Requires 0 <= targetIndex <= range <= upperBound, and the message names the first bound
        // that fails.
        if ((targetIndex < 0) || (range < targetIndex) || (range > upperBound)) {
            throw IndexOutOfBoundsException(
                if ((targetIndex < 0) || (targetIndex > upperBound)) getOutOfBoundsMessage(
                    targetIndex,
                    upperBound,
                    "start index"
                ) else if ((range < 0) || (range > upperBound)) getOutOfBoundsMessage(
                    range,
                    upperBound,
                    "end index"
                ) else y_2.a("end index (%s) must not be less than start index (%s)", *arrayOf<Any>(range, targetIndex))
            )
        }
    }

    @JvmStatic
    fun checkIndex(targetIndex: Int, range: Int) {
        if ((targetIndex < 0) || (targetIndex >= range)) {
            throw IndexOutOfBoundsException(
                if (targetIndex < 0) {
                    y_2.a("%s (%s) must not be negative", "index", targetIndex)
                } else {
                    // A negative size throws IllegalArgumentException here instead of
                    // IndexOutOfBoundsException.
                    require(range >= 0) { "negative size: $range" }
                    y_2.a(
                        "%s (%s) must be less than size (%s)",
                        "index",
                        targetIndex,
                        range
                    )
                }
            )
        }
    }

    @JvmStatic
    fun getOutOfBoundsMessage(
        targetIndex: Int,
        range: Int,
        variableToLookFor: String
    ): String {
        return if (targetIndex < 0) {
            y_2.a("%s (%s) must not be negative", *arrayOf<Any>(variableToLookFor, targetIndex))
        } else if (range < 0) {
            throw IllegalArgumentException("negative size: $range")
        } else {
            y_2.a(
                "%s (%s) must not be greater than size (%s)",
                *arrayOf<Any>(variableToLookFor, targetIndex, range)
            )
        }
    }

    override fun zza(): Any = eb_2.b.zza().e()

    // 시스템의 현재 라이트/다크 테마 상태를 반환합니다.
    @JvmStatic
    @Composable
    fun isDarkTheme(): Boolean {
        // Only the night bits are kept, so both undefined and no give false.
        val uiMode = (LocalConfiguration.current.uiMode) and Configuration.UI_MODE_NIGHT_MASK

        return uiMode == Configuration.UI_MODE_NIGHT_YES
    }
}
