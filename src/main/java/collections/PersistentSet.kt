/*
 * Set type whose mutate and remove return a p0.b_2 of the same element type.
 */
package collections

import k0.g2_2

interface PersistentSet<out T : Any> : ImmutableSet<T> {

    abstract fun mutate(mutator: g2_2.c_2): p0.b_2<T>

    abstract fun remove(element: Any?): p0.b_2<T>
}
