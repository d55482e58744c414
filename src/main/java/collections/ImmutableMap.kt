/*
 * Read-only map type that also offers builder(), which returns an o0.f_2.
 */
package collections

interface ImmutableMap<K : Any, V : Any?> : Map<K, V> {

    abstract fun builder(): o0.f_2<K, V>
}
