/*
 * Position and component key of the slot awaiting a picked photo.
 */
package app.ixritra.ui2

class PendingImageSlot(
    val position: Int,
    val key: String,
)
