/*
 * A Realm-persisted family filled from JSON through Gson and keyed by id. Its categories are
 * stored as a RealmList of linked Category records, defaults give Realm a no-argument constructor,
 * and highlighted starts as true.
 */
package io.valribex.android.app.data.themes

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Family(
    @PrimaryKey
    @SerializedName("id") var id: Int = 0,
    @SerializedName("product_id") var productId: Int = 0,
    @SerializedName("name") var name: String = "",
    @SerializedName("position") var position: Int = 0,
    @SerializedName("highlighted") var highlighted: Boolean = true,
    @SerializedName("published_at") var publishedAt: Long = 0L,
    @SerializedName("updated_at") var updatedAt: Long = 0L,
    @SerializedName("categories") var categories : RealmList<Category> = RealmList(),
) : RealmObject()
