/*
 * An Image variant with an optional image_size. Its Customization holds a theme id, photos and an
 * image reference, and withImage replaces only the image through copy, leaving the other fields
 * unchanged.
 */
package io.valribex.android.app.iguane.models

import io.valribex.android.app.data.cardgeneration.model.ViewPhotoObject
import com.google.gson.annotations.SerializedName

class ThemeImage protected constructor(): Image() {
    @SerializedName("image_size")
    val imageSize: Size? = null

    data class Customization(
        @SerializedName("theme_id")
        val themeId: Int?,
        override val image: String?,
        val photos: List<ViewPhotoObject?>?,
        val customized: Boolean?

    ) : UploadableCustomization() {
        override fun withImage(image: String): UploadableCustomization =
            copy(image = image)
    }
}
