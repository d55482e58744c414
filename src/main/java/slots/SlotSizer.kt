/*
 * Splits a length into slot sizes after removing the spacing between slots; EqualSlotSizer divides
 * it into two near-equal parts.
 */
package slots

import androidx.compose.ui.unit.Density

internal sealed interface SlotSizer {
    fun Density.computeSlotSizes(
        totalSize: Int,
        arrangementSpacing: Int
    ): ArrayList<Int>

    class EqualSlotSizer : SlotSizer {
        val count = 2

        override fun Density.computeSlotSizes(
            totalSize: Int,
            arrangementSpacing: Int
        ): ArrayList<Int> {
            // For totalSize 101 and spacing 10, available is 91, each is 45 and remainder is 1,
            // which gives [46, 45]; the sizes plus the spacing add back up to 101.
            val available = totalSize - (count - 1) * arrangementSpacing
            val each = available / count
            val remainder = available % count
            return ArrayList<Int>(count).apply {
                // the leftover pixels go one each to the first slots
                for (i in 0 until count) {
                    add(each + if (i < remainder) 1 else 0)
                }
            }
        }

        // Equality rests on count alone, so every EqualSlotSizer equals every other.
        override fun equals(other: Any?): Boolean {
            if (other !is EqualSlotSizer) return false

            return count == other.count
        }

        override fun hashCode(): Int {
            return count * -1
        }
    }
}
