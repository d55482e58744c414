package app.creation.editor

import androidx.lifecycle.viewModelScope
import io.valribex.android.app.iguane.models.Layout
import kotlinx.coroutines.launch

/**
 * A layout picked in the side's layouts list: the side takes it, with its customizations fitted to
 * it (mergeLayoutCustomizations), and the draft is saved.
 */
class LayoutApplier(private val fragment: SideEditionFragment) : (Layout) -> Unit {
    override fun invoke(layout: Layout) {
        val viewModel = fragment.creationViewModel
        viewModel.viewModelScope.launch {
            viewModel.awaitInit()
            val side = viewModel.draftPostcard.cardSides[fragment.sideIndex]
            val customizations = viewModel.getCustomizations(fragment.sideIndex)
            side.layoutId = layout.id
            side.setCustomizationMap(viewModel.mergeLayoutCustomizations(customizations, layout))
            viewModel.draftCardLiveData.postValue(viewModel.draftPostcard)
            viewModel.saveDraft()
        }
    }
}
