/*
 * Holds the families for the theme selection screen in stateFlow. It starts at Loading and
 * switches to Success whenever the repository emits a non-empty list for the product in the saved
 * input data.
 */
package themeselection

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.geometry.getAppContext
import app.ui.common.Result2
import io.valribex.android.app.home.model.CardCreationInputData
import io.valribex.android.app.themes.model.CardFamiliesRepository
import io.valribex.android.app.themes.model.CardFamily
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ThemeSelectionViewModel(
    application: Application,
    state: SavedStateHandle
) : AndroidViewModel(application) {
    internal val repo = CardFamiliesRepository(context = getAppContext(this))
    val stateFlow: MutableStateFlow<Result2<List<CardFamily>>> = MutableStateFlow(Result2.Loading())
    /**
     * The saved state must hold this key; if it is missing, construction fails with a
     * NullPointerException.
     */
    val inputData: CardCreationInputData =
        state.get<CardCreationInputData>("input:data:arg")!!

    init {
        stateFlow.value = Result2.Loading()
        viewModelScope.launch(block = FamiliesLoader(this))
        repo.observeFamilies(productId = inputData.productId).onEach {
            // Empty emissions are dropped, so stateFlow keeps its earlier value instead of
            // becoming an empty Success.
            if (it.isNotEmpty()) {
                stateFlow.value = Result2.Success(it)
            }
        }.launchIn(viewModelScope)
    }
}
