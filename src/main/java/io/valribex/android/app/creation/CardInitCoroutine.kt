/*
 * Prepares card creation by syncing the layout themes for the input's category.
 */
package io.valribex.android.app.creation

import io.valribex.android.app.home.model.CardCreationInputData

internal suspend fun CreateCardViewModel.cardInit(input: CardCreationInputData) {
    layoutService.syncThemes(input.categoryId)
}
