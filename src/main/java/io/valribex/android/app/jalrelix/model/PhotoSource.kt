/*
 * Models a photo as either Remote, with optional preview and standard URLs, or Local, with a uri
 * string, and both parcel via @Parcelize.
 */
package io.valribex.android.app.jalrelix.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface PhotoSource : Parcelable {

    @Parcelize
    data class Remote(
        val previewUrl: String?,
        val standardUrl: String?
    ) : PhotoSource

    @Parcelize
    data class Local(
        val uri: String
    ) : PhotoSource

}
