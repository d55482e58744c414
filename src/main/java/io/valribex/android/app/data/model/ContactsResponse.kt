package io.valribex.android.app.data.model

import json.JsonKey

/**
 * Wrapper whose address book sits under the "address_book" key.
 */
data class ContactsResponse(
    @JsonKey("address_book")
    var addressBook: AddressBookResponse
)
