package io.valribex.android.app.themes.data

import ze.b_2

/**
 * Until assigned, strings stay null and numbers stay zero, so a zero id is possible.
 */
class NetworkCardCategory {

    @b_2("code")
    var code: String? = null

    @b_2("cover")
    var cover: Cover? = null

    @b_2("id")
    var id: Int = 0

    @b_2("name")
    var name: String? = null

    @b_2("position")
    var position: Int = 0

    @b_2("published_at")
    var publishedAt: Long = 0

    @b_2("updated_at")
    var updatedAt: Long = 0

    class Cover {

        @b_2("preview_url")
        var previewUrl: String? = null

    }

}
