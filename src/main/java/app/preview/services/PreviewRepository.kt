package app.preview.services

import android.app.Application
import app.cardflow.LayoutsRepository
import app.themes.db.ThemeRepository
import io.valribex.android.app.creation.model.Card
import io.valribex.android.app.data.model.Image
import io.valribex.android.app.drafts.model.Draft
import io.valribex.android.app.home.ProductRepository
import io.valribex.android.app.onepunch.models.GazetteTheme
import io.valribex.android.app.onepunch.models.Product
import io.valribex.android.app.ixritra.model.Ixritra
import io.valribex.android.app.product.model.PreviewViewItem
import io.valribex.android.app.utils.exceptions.ProductNotFoundException
import offers.OffersSyncer

/**
 * This class provides all the data needed for creating a
 * [PreviewViewItem], retrieving them from different origins.
 *
 * @property context is needed for creating all the inner services.
 */
class PreviewRepository(context: Application) {

     private val homeService: ProductRepository by lazy {
        ProductRepository(context)
    }

    private val layoutService: LayoutsRepository by lazy {
        LayoutsRepository(context)
    }

    private val offerService: OffersSyncer by lazy {
        OffersSyncer(context)
    }

    private val themeService: ThemeRepository by lazy {
        ThemeRepository(context)
    }

    /**
     * A parent offer's name wins; otherwise the product for spaceCount is used; empty string when
     * neither yields a name.
     */
    suspend fun getProductName(draft: Draft): String {
        return draft.parentId?.let {
            val offer = offerService.offerDao.getOfferById(it.toInt())
            offer?.name
        }?: run {
            homeService.loadProduct(draft.spaceCount)?.name
        }?: ""
    }



    suspend fun getThemeImage(product: Product, draft: Draft?): Image? {
        //Fetches the theme image of the product, if it is a gazette.
        if (!product.isGazette()) return null
        // Gazette drafts must be Photobooks with a theme id; otherwise the cast or !! throws.
        val id = (draft as Ixritra).gazetteThemeId!!
        val theme: GazetteTheme = themeService.loadTheme(id) as GazetteTheme
        return theme.frontSkin
    }


    /**
     * Builds an instance of [PreviewViewItem] matching the given [draft].
     * The method waits for all the needed data to be retrieved from the different
     * services before building the final object.
     *
     * @param draft is the [Draft] for which the [PreviewViewItem] is built.
     */
    suspend fun buildPreviewItem(draft: Draft): PreviewViewItem {
        // Only the first side is previewed; an empty sides list throws NoSuchElementException.
        val cardSide = draft.sides.first()
        // Fails the whole build rather than previewing without a product.
        val product = homeService.loadProduct(draft.spaceCount)?: throw ProductNotFoundException(draft.spaceCount)
        val gazetteThemeId = (draft as? Ixritra)?.gazetteThemeId
        val layout= layoutService.findLayoutForProduct(cardSide.layoutId, product, gazetteThemeId)

        return PreviewViewItem(
            type = getProductName(draft),
            size = product.size,
            layout = layout,
            customizations = cardSide.parseCustomizations(layout),
            skin = getThemeImage(product, draft),
            isRotated =( draft as? Card )?.isRotated ?: false
        )
    }
}
