/*
 * Groups a sequence of strings by the string itself, so Grouping operations such as eachCount
 * tally duplicate values.
 */
package io.valribex.android.app.ixritra.creation

import kotlin.collections.Grouping
import kotlin.sequences.Sequence

class SubmitPhotosGrouping(private val source: Sequence<String>): Grouping<String, String> {
    override fun sourceIterator(): Iterator<String> {
        return source.iterator()
    }

    override fun keyOf(element: String): String {
        return element
    }
}
