/*
 * Pairs each upload kind's API name with its MIME content type.
 */
package io.valribex.android.app.managers.card

enum class UploadType(val value: String, val contentType: String) {
    IMAGE("image", "image/png"),
    VIDEO("video", "video/mp4")
}
