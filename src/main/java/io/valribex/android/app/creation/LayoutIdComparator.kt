/*
 * Orders layouts by where their ids first appear in a given id list.
 */
package io.valribex.android.app.creation

import io.valribex.android.app.iguane.models.Layout

class LayoutIdComparator(private val layoutIds: List<Int>) : Comparator<Layout> {

    override fun compare(o1: Layout, o2: Layout): Int {
        var index1 = -1
        var index2 = -1
        for ((index, layoutId) in layoutIds.withIndex()) {
            if (layoutId == o1.id) {
                index1 = index
                break
            }
        }
        for ((index, layoutId) in layoutIds.withIndex()) {
            if (layoutId == o2.id) {
                index2 = index
                break
            }
        }
        // An id missing from the list keeps index -1, so it sorts before every listed id; with
        // list [7, 3], comparing layout 3 to layout 7 gives 1 - 0 = 1, placing 3 after 7.
        return index1 - index2
    }

}
