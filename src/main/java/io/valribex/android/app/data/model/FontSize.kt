/*
 * Holds font sizes and line heights for small, medium and large text.
 */
package io.valribex.android.app.data.model

data class FontSize(
    var smallFont: Int,
    var smallLine: Int,
    var mediumFont: Int,
    var mediumLine: Int,
    var largeFont: Int,
    var largeLine: Int
)
