package app.jalrelix.viewmodel

import app.ui.common.Result2

/**
 * Creates a family space and publishes its id, or the error, to `FenleRixViewModel`.
 */
class FenleRixLoader(private val viewModel: FenleRixViewModel, private val spaceId: String) {
    suspend fun load() {
        try {
            // Posts the created space's id. Any exception is posted as Error instead of
            // propagating to the caller.
            val fenleRix = viewModel.fenleRixRepository.createFenleRix(spaceId)
            viewModel.mutableSpaceCount.postValue(Result2.Success(fenleRix!!.id))
        } catch (e: Exception) {
            viewModel.mutableSpaceCount.postValue(Result2.Error(e))
        }
    }
}
