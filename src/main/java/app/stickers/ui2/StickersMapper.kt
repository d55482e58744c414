/*
 * Turns repository sticker categories into the UI model, keeping each category's icon and its
 * stickers' image values, in input order.
 */
package app.stickers.ui2

import app.ui.common.Result2
import io.valribex.android.app.data.model.StickerCategory
import io.valribex.android.app.stickers.model.StickersCategoryUiModel
import io.valribex.android.app.stickers.model.StickersUiModel

class StickersMapper {

    fun toUiModel(
        stickersResponse: List<StickerCategory>,
    ): Result2.Success<StickersUiModel> {

        val uiModelList = stickersResponse.map { category ->

            val icon = category.icon

            val images = category.stickers.map { it.image }

            StickersCategoryUiModel(
                icon = icon,
                stickers = images
            )
        }

        // Always returns Success; an empty input gives an empty category list.
        return Result2.Success(
            data = StickersUiModel(uiModelList)
        )
    }
}
