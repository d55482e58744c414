/*
 * Fetches sticker categories from the API and returns the list held in the response.
 */
package app.auth.signin

import android.content.Context
import app.api.ApiClient
import io.valribex.android.app.data.model.StickerCategory

class StickerCategoryRepository(private val context: Context) {
    /**
     * Built on first use, then reused.
     */
    private val service by lazy { ApiClient.create(context) }

    suspend fun getStickerCategories(): List<StickerCategory> =
        service.getStickers().stickersCategories
}
