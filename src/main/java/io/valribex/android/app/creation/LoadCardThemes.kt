/*
 * Asks the view model's themes repository to load the themes for the input's category id.
 */
package io.valribex.android.app.creation

import io.valribex.android.app.home.CardCreationInputData

suspend fun loadCardThemes(
    viewModel: CreateCardViewModel,
    inputData: CardCreationInputData,
) {
    viewModel.themesRepository.loadThemes(inputData.categoryId)
}
