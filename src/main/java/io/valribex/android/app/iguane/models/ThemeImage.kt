package io.valribex.android.app.iguane.models

import io.valribex.android.app.data.cardgeneration.model.ViewPhotoObject
import ze.b_2

class ThemeImage protected constructor(): Image(null, null, null, null, null, false, false, null, null) {
    @b_2("image_size")
    val imageSize: Size? = null

    data class Customization(
        @b_2("theme_id")
        val themeId: Int?,
        override val image: String?,
        val photos: List<ViewPhotoObject>?,
        val customized: Boolean?

    ) : UploadableCustomization() {
        /**
         * copy keeps themeId, photos and customized, and replaces only image.
         */
        override fun withImage(image: String): UploadableCustomization =
            copy(image = image)
    }
}
