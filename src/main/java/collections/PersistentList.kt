/*
 * List type whose add, remove and set calls each return a PersistentList, so callers must use that
 * returned value as the updated list. It also exposes builder() and mutate().
 */
package collections

import n0.`b_2$a`

interface PersistentList<T> : ImmutableList<T>, Collection<T> {

    abstract fun builder(): n0.f_2<T>

    abstract fun add(element: T): PersistentList<T>

    abstract fun add(index: Int, element: T): PersistentList<T>

    abstract fun addAll(elements: Collection<T>): PersistentList<T>

    abstract fun mutate(mutator: `b_2$a`): PersistentList<T>

    abstract fun remove(element: T): PersistentList<T>

    abstract fun removeAll(elements: Collection<T>): PersistentList<T>

    abstract fun removeAt(index: Int): PersistentList<T>

    abstract operator fun set(index: Int, element: T): PersistentList<T>
}
