package io.valribex.android.app.ixritra.creation

import io.valribex.android.app.iguane.models.Layout

/**
 * Sort comparator ordering layouts by their library images count
 */
class LibraryImagesCountComparator : Comparator<Layout> {
    /**
     * Ascending order, so layouts with fewer library images sort first.
     */
    override fun compare(o1: Layout, o2: Layout): Int {
        return compareValues(o1.libraryImagesCount, o2.libraryImagesCount)
    }
}
