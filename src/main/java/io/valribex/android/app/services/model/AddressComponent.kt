package io.valribex.android.app.services.model

import ze.b_2

/**
 * types can list several categories. toAddress checks them in its own fixed order.
 */
data class AddressComponent(
	@b_2("short_name")
	var shortName: String,

	@b_2("long_name")
	var longName: String,
	var types: List<String>
)
