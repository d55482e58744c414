/*
 * Receives one card category as parsed by Gson from JSON, each property bound to the key named in
 * its annotation; missing keys leave the null or zero defaults.
 */
package io.valribex.android.app.themes.data

import com.google.gson.annotations.SerializedName

class NetworkCardCategory {

    @SerializedName("code")
    var code: String? = null

    @SerializedName("cover")
    var cover: Cover? = null

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("position")
    var position: Int = 0

    @SerializedName("published_at")
    var publishedAt: Long = 0

    @SerializedName("updated_at")
    var updatedAt: Long = 0

    /**
     * Nested object under the "cover" key, of which only preview_url is read.
     */
    class Cover {

        @SerializedName("preview_url")
        var previewUrl: String? = null

    }

}
