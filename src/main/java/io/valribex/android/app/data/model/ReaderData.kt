package io.valribex.android.app.data.model

import ze.b_2

/**
 * The birthday property holds the birthdate value and may be null.
 */
data class ReaderData(
    @b_2("birthdate")
    val birthday: String?,
    @b_2("name")
    val name: String,
    @b_2("address")
    val address: Address
)
