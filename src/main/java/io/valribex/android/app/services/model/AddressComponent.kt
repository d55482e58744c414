/*
 * Gson binds JSON short_name and long_name to these fields, and types by name.
 */
package io.valribex.android.app.services.model

import com.google.gson.annotations.SerializedName

data class AddressComponent(
	@SerializedName("short_name")
	var shortName: String,

	@SerializedName("long_name")
	var longName: String,
	var types: List<String>
)
