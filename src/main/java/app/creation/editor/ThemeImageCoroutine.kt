/*
 * Opens the customize screen for the draft's theme image, first rendering a new image from the
 * theme photos when the stored image is out of date. Does nothing when the view model has no theme
 * image customization.
 */
package app.creation.editor

import android.net.Uri
import app.cardflow.ThemeCacheManager
import app.cards.render.CardPhotoRenderer
import app.logging.CrashlyticsLogger
import io.valribex.android.app.data.cardgeneration.model.ViewPhotoObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun themeImageCoroutine(fragment: ThemeImageEditionFragment) {
    val customization = fragment.creationViewModel.getThemeImageCustomization() ?: return
    // A null customized flag counts as not customized, and if there is no image in this branch
    // nothing is launched.
    if (customization.photos == null || customization.customized == true) {
        customization.image?.let { image ->
            ThemeImageEditionFragment.launchCustomizeActivity(fragment, Uri.parse(image), fragment.creationViewModel.draftPostcard.isRotated)
        }
    } else {
        CrashlyticsLogger.log("ThemeImageEditionFragment: Dirty image from customize")
        val file = fragment.creationViewModel.getPreviewDirectory()
        val context = fragment.requireContext()
        // The theme id is required in the render branch, so a null value throws here.
        val themeId = customization.themeId!!
        val photos = customization.photos as List<ViewPhotoObject>
        val size = fragment.imageSize
        val cacheManager = ThemeCacheManager(context)
        // Rendering runs on the IO dispatcher, and the lines after it resume on the caller's
        // context.
        val uri = withContext(Dispatchers.IO) {
            CardPhotoRenderer(
                size,
                themeId,
                cacheManager,
                context,
                photos,
                file
            ).render()
        }
        CrashlyticsLogger.log("ThemeImageEditionFragment: Result computing image from customize")
        // Stores the rendered URI before launching, so the view model's image matches what the
        // customize screen opens.
        fragment.creationViewModel.applyThemeImage(customization.copy(image = uri.toString()))
        ThemeImageEditionFragment.launchCustomizeActivity(fragment, uri, fragment.creationViewModel.draftPostcard.isRotated)
    }
}
