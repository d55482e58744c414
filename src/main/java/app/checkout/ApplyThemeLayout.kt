/*
 * Loads the layout for the given theme through the view model's layout service, throwing
 * ThemeAndLayoutNotFoundException when none exists, then starts UpdateThemeCustomization in the
 * view model's scope.
 */
package app.checkout

import io.valribex.android.app.creation.CreateCardViewModel
import io.valribex.android.app.data.themes.model.CardTheme
import io.valribex.android.app.utils.exceptions.ThemeAndLayoutNotFoundException
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class ApplyThemeLayout(
    private val creation: CreateCardViewModel,
    private val theme: CardTheme
) {
    suspend operator fun invoke() {
        val themeLayout = creation.layoutService.loadThemeAndLayout(theme.id)?.layout
            ?: throw ThemeAndLayoutNotFoundException(theme.id)

        // invoke returns once this job is launched, before the customization has been applied.
        creation.viewModelScope.launch {
            UpdateThemeCustomization(
                creation,
                themeLayout,
                theme.id
            )()
        }
    }
}
