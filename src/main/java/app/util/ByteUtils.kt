/*
 * Byte-array helpers: compare two ranges, render one byte as two characters from a lookup table,
 * and validate an offset and count against a length.
 */
package app.util

import com.google.android.gms.internal.measurement.zc_2
import com.google.gson.internal.j_2
import app.util.d2_2

object ByteUtils : d2_2 {
    @JvmStatic
    fun regionMatching(a: ByteArray, b: ByteArray, start: Int, otherIndex: Int, len: Int): Boolean {
        // Nothing is bounds-checked, so ranges past either array throw, and a len of 0 returns
        // true.
        for(i in 0 until len) if(a[start + i] != b[otherIndex + i]) return false
        return true
    }

    @JvmStatic
    fun Byte.toHex(): String {
        val array = CharArray(2)
        val conversion = j_2.a
        array[0] = conversion[(toInt() shr 4) and 0xF]
        array[1] = conversion[toInt() and 0xF]
        return array.concatToString()
    }

    override fun zza(): Any = zc_2.b.zza().zzd()

    @JvmStatic
    fun checkOffsetAndCount(arrayLength: Long, offset: Long, count: Long) {
        // (offset or count) is negative exactly when either value is negative.
        if (offset or count < 0 || offset > arrayLength || arrayLength - offset < count) {
            throw ArrayIndexOutOfBoundsException("size=$arrayLength offset=$offset byteCount=$count")
        }
    }

}
