package io.valribex.android.app.services.model

import io.valribex.android.app.data.model.Address
import com.google.gson.annotations.SerializedName

data class Result(
	@SerializedName("address_components")
	var addressComponents: List<AddressComponent>
) {

	// Builds an Address from the components, the first matching type of each component wins
	fun toAddress(): Address {
		val address = Address()
		addressComponents.forEach {
			when {
				// The number is prepended and the route appended, so line1 reads "12 " + prior
				// value + "Main St" whichever of the two arrives first.
				it.types.contains("street_number") -> address.line1 = it.shortName + " " + address.line1
				it.types.contains("administrative_area_level_1") -> address.state = it.shortName
				it.types.contains("locality") -> address.city = it.longName
				it.types.contains("country") -> address.countryCode = it.shortName
				// The code goes in front and the suffix after it with a hyphen separator.
				// "94103" and "1234" give "94103" + prior value + "-1234" in either order.
				it.types.contains("postal_code") -> address.zipCode = it.longName + address.zipCode
				it.types.contains("postal_code_suffix") -> address.zipCode += "-" + it.longName
				it.types.contains("route") -> address.line1 += it.longName
			}
		}
		return address
	}
}
