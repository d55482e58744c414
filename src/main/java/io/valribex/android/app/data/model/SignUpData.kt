package io.valribex.android.app.data.model

import ze.b_2

/**
 * engagementUnsubscribed defaults to false and every string defaults to empty.
 */
data class SignUpData(
        @b_2("first_name") var firstName: String = "",
        @b_2("last_name") var lastName: String = "",
        @b_2("email") var email: String = "",
        @b_2("password") var password: String = "",
        @b_2("engagement_unsubscribed") var engagementUnsubscribed: Boolean = false
)
