/*
 * Realm-stored card options holding one nullable magnetic flag, which Gson fills from the JSON key
 * "magnetic"; null means the key was absent.
 */
package io.valribex.android.app.data

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class CardOptions(
    @SerializedName("magnetic") var magnetic: Boolean? = null
) : RealmObject()
