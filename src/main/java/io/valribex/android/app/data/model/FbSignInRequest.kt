package io.valribex.android.app.data.model

import ze.b_2

/**
 * Wraps one FbSignInData in the user property; all its fields are non-null.
 */
data class FbSignInRequest(
    @b_2("user")
    var user: FbSignInData
)
