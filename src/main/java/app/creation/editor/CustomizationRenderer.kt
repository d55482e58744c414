package app.creation.editor

import app.cardflow.ThemeCacheManager
import app.cards.render.CardPhotoRenderer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Renders the theme preview image from the photos of the current theme image customization and
 * stores the result in it. Skipped when there are no photos or the customization is already
 * marked as customized.
 */
internal class CustomizationRenderer(private val fragment: ThemeImageEditionFragment) {

    /**
     * A null customization or photo list returns early; a null customized flag still renders.
     */
    suspend fun render() {
        val customization = fragment.creationViewModel.getThemeImageCustomization()
        val previewFile = fragment.creationViewModel.previewDirectory
        val photos = customization?.photos ?: return
        if (customization.customized == true) return

        val context = fragment.requireContext()
        // A customization that has photos must carry a theme id.
        val themeId = customization.themeId!!
        val size = fragment.imageSize
        val cacheManager = ThemeCacheManager(context)
        // Rendering runs on the Default dispatcher so the main thread stays free.
        val image = withContext(Dispatchers.Default) {
            CardPhotoRenderer(
                size = size,
                themeId = themeId,
                cacheManager = cacheManager,
                context = context,
                photos = photos,
                previewFile = previewFile
            ).render()
        }
        // The copy keeps every other customization field and replaces only the image.
        fragment.creationViewModel.applyThemeImage(customization.copy(image = image.toString()))
    }
}
