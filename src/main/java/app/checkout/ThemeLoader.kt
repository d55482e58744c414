/*
 * Creates a default theme customization from the first theme's layout and id when no customization
 * exists yet.
 */
package app.checkout

import androidx.lifecycle.viewModelScope
import io.valribex.android.app.creation.CreateCardViewModel
import io.valribex.android.app.creation.model.CardThemeAndLayout
import kotlinx.coroutines.launch

internal class ThemeLoader(
    private val viewModel: CreateCardViewModel
) {
    suspend operator fun invoke(themes: List<CardThemeAndLayout>) {
        val customization = viewModel.getThemeImageCustomization()
        // If a customization already exists or the list is empty, nothing happens, so later lists
        // leave an existing customization unchanged.
        if (customization == null && themes.isNotEmpty()) {
            // The update is launched in viewModelScope and not awaited, so invoke returns before
            // it finishes.
            viewModel.viewModelScope.launch {
                UpdateThemeCustomization(
                    viewModel,
                    themes.first().layout,
                    themes.first().theme.id
                )()
            }
        }
    }
}
