/*
 * Awaits an optional theme load and, if it throws, sets the view model's UI state to an error
 * holding the exception.
 */
package io.valribex.android.app.creation

import io.valribex.android.app.core.Resource
import kotlinx.coroutines.Deferred

suspend fun awaitThemes(viewModel: CreateCardViewModel, themes: Deferred<*>?) {
    try {
        themes?.await() ?: return
    } catch (e: Exception) {
        viewModel._uiState.value = Resource.Error(e)
    }
}
