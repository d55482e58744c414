/*
 * Read-only list type whose SubList is a view that maps its indices onto the source list without
 * copying it.
 */
package collections

import kotlin.collections.AbstractList
import q0.c_2

interface ImmutableList<out E> : List<E>, Collection<E> {

    class SubList<out T>(private val source: ImmutableList<T>, private val fromIndex: Int, toIndex: Int): AbstractList<T>(), ImmutableList<T> {

        override val size: Int

        override fun get(index: Int): T {
            c_2.a(index, this.size)
            return this@SubList.source[this@SubList.fromIndex + index]
        }

        override fun subList(fromIndex: Int, toIndex: Int): List<T> {
            c_2.c(fromIndex, toIndex, this.size)
            // Offsets are relative to this view, so a view over source 2..6 asked for subList(1,
            // 3) becomes a SubList over source 3..5 on the same source.
            return SubList(source, fromIndex + this.fromIndex, this.fromIndex + toIndex)
        }

        init {
            c_2.c(fromIndex, toIndex, source.size)
            // For fromIndex 2 and toIndex 6 this gives size 4, and indices 0..3 read source 2..5.
            this.size = toIndex - fromIndex
        }
    }
}
