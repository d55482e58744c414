/*
 * A Realm-persisted category filled from JSON through Gson and keyed by id as its primary key.
 * Every property has a default so Realm gets a no-argument constructor, and the class is open as
 * Realm requires.
 */
package io.valribex.android.app.data.themes

import com.google.gson.annotations.SerializedName
import io.valribex.android.app.data.model.Image
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Category(
    @PrimaryKey
    @SerializedName("id") var id: Int = 0,
    @SerializedName("name") var name: String = "",
    @SerializedName("position") var position: Int = 0,
    @SerializedName("cover") var cover: Image? = null,
    @SerializedName("published_at") var publishedAt: Long = 0L,
    @SerializedName("updated_at") var updatedAt: Long = 0L,
) : RealmObject()
