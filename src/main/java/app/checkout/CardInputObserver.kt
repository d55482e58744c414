/*
 * Streams the themes for the category stored in saved state under "extra:input:data" into the
 * given collector. Each emitted list first goes to ThemeLoader and then downstream. The DAO flow
 * is wrapped in a CardThemeFlowCollector, which gets this loading collector and the layout
 * service.
 */
package app.checkout

import app.cardflow.CardThemeFlowCollector
import io.valribex.android.app.creation.CreateCardViewModel
import io.valribex.android.app.creation.model.CardThemeAndLayout
import io.valribex.android.app.home.model.CardCreationInputData
import kotlinx.coroutines.flow.FlowCollector

internal class CardInputObserver(private val viewModel: CreateCardViewModel) {
    suspend operator fun invoke(collector: FlowCollector<List<CardThemeAndLayout>>) {
        val data = viewModel.savedStateHandle
            .get<CardCreationInputData>("extra:input:data")
        // With no input data or no category id, invoke returns without emitting anything.
        if (data?.categoryId != null) {
            val layoutService = viewModel.layoutService
            val themes = layoutService.getDao.observeThemesByCategory(data.categoryId)
            val themeLoader = ThemeLoader(viewModel)
            // Hands each list to the theme loader before passing it downstream
            val loadingCollector = FlowCollector<List<CardThemeAndLayout>> { value ->
                themeLoader(value)
                // The loader is called before emit, so its check of the current customization
                // happens before downstream sees the list.
                collector.emit(value)
            }
            // Suspends for as long as the theme flow keeps emitting.
            themes.collect(CardThemeFlowCollector(loadingCollector, layoutService))
        }
    }
}
