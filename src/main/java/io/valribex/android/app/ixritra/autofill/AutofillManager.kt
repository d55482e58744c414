/*
 * Suggests up to three even page counts for a number of photos and a page range, then packs the
 * photos into pages of one, two, three, four or six. Any count that cannot be reached exactly is
 * dropped. The results come in reverse of the min, middle, max order.
 */
package io.valribex.android.app.ixritra.autofill

import io.valribex.android.app.ixritra.Quantity
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.roundToInt

object AutofillManager {

    fun getProposals(photosCount: Int, pages: Quantity): List<List<Int>> {
        val base = mutableListOf<Int>()

        // For example, 100 photos with pages 20..60 give min clampEven(22.4)=22, max 60 and middle
        // clampEven(41)=40.
        val min = clampEven(
            min(
                (photosCount - pages.min) * 0.03 + pages.min,
                pages.max.toDouble()
            )
        )
        val max = clampEven(min(photosCount, pages.max).toDouble())
        val middle = clampEven((min + max) / 2.0)
        base.add(min)
        // With fewer than pages.min + 6 photos, only the minimum is proposed.
        if (photosCount >= pages.min + 6) {
            base.add(middle)
            base.add(max)
        }

        val allLayouts = base.mapNotNull { getLayouts(photosCount, it) }

        return allLayouts.reversed()
    }

    /**
     * Rounds, then removes an odd remainder, so 5.4 gives 5 and then 4, while -3 moves toward zero
     * to -2.
     */
    private fun clampEven(value: Double): Int {
        val rounded = value.roundToInt()
        val remainder = rounded % 2
        return rounded - remainder
    }

    private fun getLayouts(photosCount: Int, resultPages: Int): List<Int>? {
        // layout[i] counts the pages that hold i photos. Each merge keeps the photo total and
        // removes as many pages as it moves.
        var layout = arrayOf(0, photosCount, 0, 0, 0, 0, 0).toMutableList()
        var pagesCountDiff = photosCount - resultPages

        // For 100 photos into 60 pages, pairing 34 single pages gives [0,32,34,...] with 6 left to
        // remove. The next merge then yields [0,26,28,6,0,0,0].
        var pagesCountChange = min(pagesCountDiff, ceil(photosCount / 3.0).roundToInt())
        layout[1] -= pagesCountChange * 2
        layout[2] += pagesCountChange
        pagesCountDiff -= pagesCountChange

        pagesCountChange = min(
            pagesCountDiff,
            min(
                (layout[1] / 2.0).roundToInt(),
                (layout[2] / 2.0).roundToInt()
            )
        )
        layout[1] -= pagesCountChange
        layout[2] -= pagesCountChange
        layout[3] += pagesCountChange
        pagesCountDiff -= pagesCountChange

        pagesCountChange = min(
            pagesCountDiff,
            min(
                layout[1],
                layout[3]
            )
        )
        layout[1] -= pagesCountChange
        layout[3] -= pagesCountChange
        layout[4] += pagesCountChange
        pagesCountDiff -= pagesCountChange

        pagesCountChange = min(
            pagesCountDiff,
            min(
                layout[2],
                layout[4]
            )
        )
        layout[2] -= pagesCountChange
        layout[4] -= pagesCountChange
        layout[6] += pagesCountChange

        // Gives null when the merges cannot remove exactly photosCount - resultPages pages.
        return if (pagesCountDiff - pagesCountChange != 0) null
        else layout
    }
}
