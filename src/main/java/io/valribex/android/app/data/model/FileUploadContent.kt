package io.valribex.android.app.data.model

import ze.b_2

/**
 * The capitalized property names give Java accessors named getGetUrl and getPutUrl; both URLs are
 * non-null.
 */
data class FileUploadContent(
    @b_2("get_url")
    var GetUrl: String,
    @b_2("put_url")
    var PutUrl: String
)
