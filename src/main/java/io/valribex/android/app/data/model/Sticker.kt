/*
 * Pairs a code with an Image; with no SerializedName, Gson uses the property names as JSON keys.
 */
package io.valribex.android.app.data.model

data class Sticker(
		var code: String,
		var image: Image
)
