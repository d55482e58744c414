package app.creation.editor

import androidx.lifecycle.lifecycleScope
import app.checkout.ApplyThemeLayout
import io.valribex.android.app.creation.model.CardThemeAndLayout
import kotlinx.coroutines.launch

/** A theme picked in the themes strip: the picker closes and the card front takes the theme. */
internal class ThemeSelectionHandler(private val fragment: ThemeImageEditionFragment) : (CardThemeAndLayout) -> Unit {
    override fun invoke(item: CardThemeAndLayout) {
        fragment.onFinish()
        fragment.viewLifecycleOwner.lifecycleScope.launch { ApplyThemeLayout(fragment.creationViewModel, item.theme)() }
    }
}
