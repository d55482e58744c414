/*
 * Builds the archive detail screen state from repository data. Set selectedIssueId and, for a full
 * detail, selectedPageId before calling loadDetail. loadDetail fetches a preview or a full detail,
 * then looks up the product. It builds one layout item per card side, each with a theme background
 * chosen by its position, and maps the archive status to text and image resources. The result goes
 * back to the caller, which posts it to _uiState, and uiState exposes that same LiveData to
 * observers.
 */
package archivedetail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.cardflow.LayoutsRepository
import app.ui.common.Result2
import app.geometry.getAppContext
import io.valribex.android.R
import io.valribex.android.app.data.model.Image
import io.valribex.android.app.jalrelix.archivedetail.model.ArchiveDetailStatusUiModel
import io.valribex.android.app.jalrelix.archivedetail.model.ArchiveDetailUiModel
import io.valribex.android.app.jalrelix.model.ArchiveStatus
import io.valribex.android.app.jalrelix.model.IArchiveDetail
import io.valribex.android.app.home.ProductRepository
import io.valribex.android.app.onepunch.models.Product
import io.valribex.android.app.utils.exceptions.ProductNotFoundException
import io.valribex.android.app.ui.views.product.LayoutViewItem
import app.post.FenleRixRepository
import app.themes.db.ThemeRepository

class ArchiveDetailViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Each repository is created on first use with the app context, so only the repositories a
     * load touches get built.
     */
    private val archiveRepository by lazy { FenleRixRepository(getAppContext()) }
    private val homeRepository by lazy { ProductRepository(getAppContext()) }
    private val gazetteRepository by lazy { LayoutsRepository(getAppContext()) }
    private val themeRepository by lazy { ThemeRepository(getAppContext()) }

    internal val _uiState = MutableLiveData<Result2<ArchiveDetailUiModel>>()
    /**
     * This is the same object as _uiState, not a read-only copy, so observers see every value
     * posted there.
     */
    val uiState = _uiState
    /**
     * -1 means nothing is selected; loadDetail passes this id to the repository as it is.
     */
    var selectedIssueId = -1
    /**
     * Left at -1, the loader requests a preview rather than a full detail.
     */
    var selectedPageId = -1

    internal suspend fun loadDetail(onlyPreview : Boolean): Result2<ArchiveDetailUiModel> {

        // A preview fetch ignores selectedPageId; a full fetch needs both ids.
        val detail = if(onlyPreview) archiveRepository.getArchivePreview(selectedIssueId) else archiveRepository.getArchiveDetail(
            selectedIssueId,
            selectedPageId
        )
        // A missing product aborts the load with the detail's id; the loader catches this and
        // posts it as Result2.Error.
        val product = homeRepository.loadProduct(detail.productId) ?: throw ProductNotFoundException(
            detail.id
        )

        val layoutViewItems = buildLayoutItems(product, detail)
        val size = product.size
        // This when is used as an expression and has no else branch, so every new ArchiveStatus
        // value needs a branch here.
        val status = when (detail.status) {
            ArchiveStatus.POSTED -> ArchiveDetailStatusUiModel(
                R.string.family_space_archive_status_sent,
                R.drawable.ic_validate,
                R.drawable.archive_status_send
            )
            ArchiveStatus.CANCELED -> ArchiveDetailStatusUiModel(
                R.string.family_space_archive_status_not_sent,
                R.drawable.ic_close,
                R.drawable.archive_status_canceled
            )
            ArchiveStatus.PENDING -> ArchiveDetailStatusUiModel(
                R.string.family_space_archive_status_pending,
                R.drawable.ic_close,
                R.drawable.archive_status_pending
            )
            ArchiveStatus.PREVIEW -> ArchiveDetailStatusUiModel(
                R.string.family_space_archive_status_preview,
                R.drawable.ic_validate,
                R.drawable.archive_status_preview
            )
        }
        // Null recipients become an empty list, so the UI model never holds null.
        val recipients = detail.recipients ?: emptyList()
        return Result2.Success(ArchiveDetailUiModel(size, layoutViewItems, recipients, status))
    }

    // Front side first, then the inner sides, then the back sides; each item gets its index.
    private suspend fun buildLayoutItems(product: Product, detail: IArchiveDetail): List<LayoutViewItem> {
        val layouts = gazetteRepository.getLayouts(product, detail.cardSides.map { it.layoutId }, detail.sortOrder)
        // With two inner sides the indices run 0 to 3, and index 3 gets the back cover only when
        // the minimum page quantity is 2.
        return (listOf(detail.frontSide) + detail.otherSides + detail.backSide).mapIndexed { index, side ->
            LayoutViewItem.from(index, side, layouts, getBackground(index, product, detail.sortOrder))
        }
    }

    // Cover image for the first side, back cover image for the side after the last page, page image otherwise.
    private suspend fun getBackground(index: Int, product: Product, themeId: Int?): Image? {
        // With no id or no stored theme, the side has no background image.
        if (themeId == null) return null
        val theme = themeRepository.loadTheme(themeId) ?: return null
        return when (index) {
            0 -> theme.frontSkin
            // Index pageCount + 1 gets the back cover (the page count is the product's least page
            // quantity): with 4, index 0 is the cover, 1 to 4 use the page image, 5 the back cover.
            product.page.quantity.min + 1 -> theme.backSkin
            else -> theme.pageSkin
        }
    }

}
