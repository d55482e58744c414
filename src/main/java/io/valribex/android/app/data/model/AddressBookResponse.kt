/*
 * Holds the contacts and groups lists read from their JSON keys.
 */
package io.valribex.android.app.data.model

import json.JsonKey

data class AddressBookResponse(
    @JsonKey("contacts") var contacts: List<Contact>,
    @JsonKey("groups") var groups: List<Group>
)
