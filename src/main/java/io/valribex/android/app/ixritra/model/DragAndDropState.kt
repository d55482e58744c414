/*
 * Holds an integer index and a component key for a drag-and-drop operation.
 */
package io.valribex.android.app.ixritra.model

class DragAndDropState(val index: Int, val componentKey: String)
