/*
 * Collects the names of the stickers placed on a customized photo, skipping other artefacts and
 * keeping their order.
 */
package io.valribex.android.app.utils

import io.valribex.android.app.data.customize.CustomizedPhoto
import io.valribex.android.app.data.customize.Sticker

internal object CustomizeUtils {
    @JvmStatic
    fun extractStickerNamesFromCustomizedPhoto(photo: CustomizedPhoto): List<String> {
        return photo.artefacts.filterIsInstance<Sticker>().map { it.name }
    }
}
