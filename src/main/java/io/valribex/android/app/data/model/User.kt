/*
 * Represents a user that Realm stores with id as primary key and Gson parses from snake_case JSON;
 * currency defaults to EUR.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

/**
 * Realm needs an open class, and defaults on every property give the no-argument constructor it
 * instantiates.
 */
@RealmClass
open class User(

    @PrimaryKey
    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("x_token_user")
    var xTokenUser: String = "",

    @SerializedName("first_name")
    var firstName: String = "",

    @SerializedName("last_name")
    var lastName: String = "",

    @SerializedName("email")
    var email: String = "",

    @SerializedName("contact_email")
    var contactEmail: String = "",

    @SerializedName("avatar_url")
    var avatarUrl: String = "",

    @SerializedName("credits")
    var credits: Int = 0,

    @SerializedName("referral_code")
    var referralCode: String = "",

    @SerializedName("currency")
    var currency: String = "EUR"

) : RealmObject() {

    override fun toString(): String {
        // Lists id, token, names, email, credits and currency, leaving out contact email, avatar
        // URL and referral code.
        return "User {$id}: token=$xTokenUser, firstName=$firstName, lastName=$lastName, email=$email, credits=$credits, currency=$currency"
    }
}
