package io.valribex.android.app.data.model

import ze.b_2

/**
 * Every field defaults to null, so ProfileData() needs no arguments.
 */
data class ProfileData(
    @b_2("first_name")
    var firstName: String? = null,
    @b_2("last_name")
    var lastName: String? = null,
    @b_2("email")
    var email: String? = null,
    @b_2("password")
    var password: String? = null,
    @b_2("currency")
    var currency: String? = null
)
