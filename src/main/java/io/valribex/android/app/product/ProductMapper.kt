/*
 * Builds a PreviewViewItem from a Draft. It loads the draft's format, then the layout for the
 * first side, then the skin and the product name. Each repository is created from the given
 * Context the first time it is used. Every call here suspends, so it must run in a coroutine.
 */
package io.valribex.android.app.product

import android.content.Context
import io.valribex.android.app.creation.model.Card
import io.valribex.android.app.data.model.Image
import io.valribex.android.app.drafts.Draft
import io.valribex.android.app.home.FormatsRepository
import io.valribex.android.app.iguane.domain.LayoutsRepository
import io.valribex.android.app.iguane.models.Layout
import io.valribex.android.app.offers.OffersRepository
import io.valribex.android.app.onepunch.models.Format
import io.valribex.android.app.ixritra.Ixritra
import io.valribex.android.app.ixritra.gazette.GazetteThemesRepository

class ProductMapper(context: Context) {
  private val formatsRepository by lazy { FormatsRepository(context) }
  private val layoutsRepository by lazy { LayoutsRepository(context) }
  private val themesRepository by lazy { GazetteThemesRepository(context) }
  private val offersRepository by lazy { OffersRepository(context) }

  /**
   * The repository is queried again on each call, so one preview looks up the format twice.
   */
  private suspend fun getFormat(draft: Draft) =
    formatsRepository.getFormat(draft.productId)

  suspend fun toProductViewItem(draft: Draft): PreviewViewItem {
    // Only the first side is previewed, and a draft with no sides throws NoSuchElementException.
    val side = draft.draftSides.first()
    val format = this@ProductMapper.getFormat(draft)
    val layout: Layout = layoutsRepository.getByFormat(
      format = format,
      layoutId = side.layoutId,
      gazetteThemeId = (draft as? Ixritra)?.gazetteThemeId
    )
    return PreviewViewItem(
      type = getProductName(draft),
      size = format.sideSize,
      layout = layout,
      customizations = side.getCustomizations(layout),
      skin = getSkin(format, draft),
      isRotated = (draft as? Card)?.isRotated ?: false
    )
  }

  // Only gazette formats carry a skin, taken from the ixritra's theme
  private suspend fun getSkin(format: Format, draft: Draft): Image? {
    // A non-gazette format returns here, before any cast.
    if (!format.isGazette) return null
    // A gazette format assumes a Ixritra with a theme id; anything else throws on the cast or
    // the !!.
    return themesRepository.fetchTheme((draft as Ixritra).gazetteThemeId!!).frontSkin
  }

  // Prefers the offer name, falling back to the format name
  suspend fun getProductName(draft: Draft) =
    draft.offerId?.let { offersRepository.getOffer(it).name }
      ?: this@ProductMapper.getFormat(draft).name
}
