/*
 * Realm-stored theme layout that Gson fills from JSON by the SerializedName keys, holding its
 * zones as a RealmList; the empty constructor is the one Realm and Gson need, and the secondary
 * constructor sets every field in one call.
 */
package io.valribex.android.app.data.themes

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ThemeLayout() : RealmObject() {

    /**
     * Being the Realm primary key, id must be unique among stored layouts.
     */
    @PrimaryKey
    @SerializedName("id")
    var id: Int = 0

    @SerializedName("format_id")
    var formatId: Long = 0

    @SerializedName("created_at")
    var createdAt: Long = 0

    @SerializedName("updated_at")
    var updatedAt: Long = 0

    @SerializedName("theme_foreground")
    var foreground: Boolean = false

    /**
     * With no SerializedName, Gson reads this from the JSON key zones.
     */
    open var zones: RealmList<LayoutZone> = RealmList()

    constructor(
        id: Int,
        formatId: Long,
        createdAt: Long,
        updatedAt: Long,
        foreground: Boolean,
        zones: RealmList<LayoutZone>,
    ) : this() {
        this.id = id
        this.formatId = formatId
        this.createdAt = createdAt
        this.updatedAt = updatedAt
        this.foreground = foreground
        this.zones = zones
    }
}
