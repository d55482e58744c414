/*
 * Rebuilds the card preview image in three steps. It applies the current theme customization with
 * the image cleared and customized set to false, then renders the photos with CardPhotoRenderer.
 * Finally it applies the same customization again, with the rendered Uri as its image. A missing
 * customization, first theme image, themeId or photo list throws NullPointerException through !!.
 */
package app.checkout

import app.cardflow.ThemeCacheManager
import extensions.getAppContext
import io.valribex.android.app.creation.CreateCardViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.cards.render.CardPhotoRenderer

internal class CardPreviewRenderer(private val viewModel: CreateCardViewModel) {
    suspend operator fun invoke() {
        viewModel.getThemeImageCustomization()!!
            .copy(image = null, customized = false).run {
                val output = viewModel.previewDirectory
                val size = viewModel.getFirstThemeImage()!!.imageSize
                viewModel.applyThemeImage(this)
                val context = viewModel.getAppContext()
                val selectedThemeId = themeId!!
                val photoList = photos!!
                val layoutProvider = ThemeCacheManager(context)
                // Rendering runs on Dispatchers.Default, and the final apply resumes on the
                // caller's context.
                val uri = withContext(Dispatchers.Default) {
                    CardPhotoRenderer(
                        size,
                        selectedThemeId,
                        layoutProvider,
                        context,
                        photoList,
                        output
                    )()
                }
                viewModel.applyThemeImage(copy(image = uri.toString()))
            }
    }
}
