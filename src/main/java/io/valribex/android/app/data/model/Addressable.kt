/*
 * Gives an id, name and address; formattedAddress puts the name above the full address.
 */
package io.valribex.android.app.data.model

interface Addressable {

    val id: Int
    val name: String
    val address: Address

    val formattedAddress: String
        get() = arrayOf(name, address.getFullAddress()).joinToString("\n")
}
