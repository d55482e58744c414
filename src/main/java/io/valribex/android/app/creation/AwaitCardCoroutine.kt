/*
 * Waits for an optional deferred card job and turns any thrown exception into an error UI state.
 */
package io.valribex.android.app.creation

import app.ui.common.Result2
import kotlinx.coroutines.Deferred

internal suspend fun CreateCardViewModel.awaitCard(element: Deferred<*>?) {
    try {
        element?.await()
    } catch (e: Exception) {
        uiStateLiveData.value = Result2.Error(e)
    }
}
