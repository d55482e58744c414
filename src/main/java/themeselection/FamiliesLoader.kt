package themeselection

import app.ui.common.Result2
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the view model's families once.
 */
class FamiliesLoader(private val viewModel: ThemeSelectionViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only failures of the one-off load reach the state here; loaded families arrive
        // through the observed flow.
        viewModel.repo.loadFamilies(productId = viewModel.inputData.productId).onFailure {
            viewModel.stateFlow.value = Result2.Error(it)
        }
    }
}
