/*
 * Holds a per-unit credit cost and a quantity; totalPrice multiplies them, so 3 credits × 4 gives
 * 12.
 */
package io.valribex.android.app.ixritra

data class AlbumPriceState(
    val credits: Int,
    val quantity: Int
) {
    val totalPrice: Int
        get() = credits * quantity
}
