/*
 * Returns a sorted copy of a layout list in the order of the given ids, via LayoutIdComparator;
 * unlisted layouts come first.
 */
package io.valribex.android.app.creation

import androidx.arch.core.util.Function
import io.valribex.android.app.iguane.models.Layout

class LayoutSorter(private val layoutIds: List<Int>) : Function<List<Layout>, List<Layout>> {

    override fun apply(o: List<Layout>): List<Layout> {
        return o.sortedWith(LayoutIdComparator(layoutIds))
    }

}
