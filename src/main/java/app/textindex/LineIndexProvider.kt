package app.textindex

import app.pagination.LineIndexTable
import app.util.DefaultValues
import app.util.ValueProvider
import com.google.android.gms.internal.measurement.eb_2
import com.google.android.gms.internal.measurement.s7_2

object LineIndexProvider: ValueProvider{

    @JvmField
    var service: s7_2? = null

    /**
     * Binary search for lineIndex + 1 among the first pages.size entries
     * of the table's line indexes.
     *
     * @return The matching position, or the insertion point if there is no match
     */
    @JvmStatic
    fun findLineIndex(table: LineIndexTable, lineIndex: Int): Int {
        val sLineIndexes = table.lineIndexes
        // Stored line indexes are one-based: lineIndex 4 searches for 5.
        val key = lineIndex + 1
        var low = 0
        // Only the first pages.size entries are searched; they must be sorted ascending, and
        // lineIndexes must hold at least that many.
        var high = table.pages.size - 1
        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even if low + high overflows Int.
            val mid = (low + high) ushr 1
            val midValue = sLineIndexes[mid]
            when {
                midValue < key -> low = mid + 1
                midValue > key -> high = mid - 1
                else -> return mid
            }
        }
        // Not found: the insertion point
        return low
    }

    override fun resolveValue(): Int {
        val values = DefaultValues.values
        return eb_2.b.zza().z().toInt()
    }

}
