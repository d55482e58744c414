package io.valribex.android.app.data.model

import ze.b_2

/**
 * user defaults to an empty ProfileData, so ProfileRequest() needs no arguments.
 */
data class ProfileRequest(
    @b_2("user")
    var user: ProfileData = ProfileData()
)
