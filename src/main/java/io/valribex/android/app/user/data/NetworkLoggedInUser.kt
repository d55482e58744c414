/*
 * Maps a logged-in user's JSON onto mutable fields, including the token read from x_token_user and
 * a subscription.
 */
package io.valribex.android.app.user.data

import json.JsonKey

data class NetworkLoggedInUser(

    @JsonKey("id")
    var id: Int,

    @JsonKey("x_token_user")
    var token: String,

    @JsonKey("first_name")
    var firstName: String,

    @JsonKey("last_name")
    var lastName: String,

    @JsonKey("email")
    var email: String,

    @JsonKey("subscription")
    var subscription: UserSubscription

)
