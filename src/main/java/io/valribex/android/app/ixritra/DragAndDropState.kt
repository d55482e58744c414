/*
 * Pairs an index with a component key; as a plain class, instances compare by identity.
 */
package io.valribex.android.app.ixritra

class DragAndDropState(val index: Int, val componentKey: String)
