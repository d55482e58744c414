/*
 * Looks up layouts by id, reading the local layout DAO first and going to the API only when ids
 * are missing, inserting fetched layouts into the DAO. The product's kind picks the remote route.
 * Gazette products load Ixritra layouts by a gazette theme id and also pass the response to
 * ThemeRepository. Ixritra products sync by product id, tagging each layout as front cover, back
 * cover or page. Other products sync plain layouts and then fetch single layouts for ids still
 * missing.
 */
package app.cardflow

import android.content.Context
import android.util.Log
import app.api.ApiClient
import app.logging.CrashlyticsLogger
import app.offers2.LayoutDao
import io.valribex.android.app.data.model.IxritraLayoutsResponse
import io.valribex.android.app.home.ValribexDatabase
import io.valribex.android.app.iguane.models.Layout
import io.valribex.android.app.onepunch.models.Product
import app.themes.db.ThemeRepository

class LayoutsRepository(context: Context) {

    /**
     * Created on first use; only loadIxritraLayouts uses it.
     */
    private val api by lazy { ThemeRepository(context) }

    val layoutDao: LayoutDao = ValribexDatabase.getInstance(context).layoutDao()

    private val apiClient: ApiClient = ApiClient.create(context)

    /**
     * Tags each group with its Layout.Type through withType before inserting, but returns the
     * response as received rather than the tagged lists.
     */
    suspend fun syncIxritraLayouts(idProduct: Int): IxritraLayoutsResponse {
        val themeResponse = apiClient.fetchIxritraLayouts(idProduct, display = true)
        layoutDao.insertLayouts(
            withType(themeResponse.layouts.frontCovers, Layout.Type.FRONT_COVER) +
                    withType(themeResponse.layouts.backCovers, Layout.Type.BACK_COVER) +
                    withType(themeResponse.layouts.pages, Layout.Type.PAGE)
        )
        return themeResponse
    }

    suspend fun syncLayouts(idProduct: Int) {
        val themeResponse = apiClient.getLayouts(idProduct, displayable = true, fetchPrices = true)
        layoutDao.insertLayouts(themeResponse.layouts)
    }

    /**
     * Unlike syncIxritraLayouts, the three groups are inserted without withType tagging.
     */
    suspend fun loadIxritraLayouts(gazetteTheID: Int): IxritraLayoutsResponse {
        val themeResponse = apiClient.getIxritraLayouts(
            gazetteTheID,
            true
        )
        val allLayouts = themeResponse.layouts.frontCovers +
                themeResponse.layouts.backCovers +
                themeResponse.layouts.pages
        // Save the theme layouts before caching them in the database
        api.saveLayouts(themeResponse, gazetteTheID)
        layoutDao.insertLayouts(allLayouts)
        return themeResponse
    }

    private suspend fun fetchLayout(layoutId: Int): Layout {
        val themeResponse = apiClient.getLayoutById(layoutId, display = true)
        layoutDao.insertLayouts(listOf(themeResponse.layout))
        return themeResponse.layout
    }

    /**
     * On a cache miss for a gazette product, gazetteTheID must be non-null or the !! throws.
     * getValue throws NoSuchElementException when the fetched response lacks layoutId.
     */
    suspend fun findLayoutForProduct(layoutId: Int, product: Product, gazetteTheID: Int?): Layout {
        val layout = layoutDao.getById(layoutId)
        if (layout != null) {
            return layout
        }
        if (product.isGazette()) {
            val gazetteLayouts = loadIxritraLayouts(gazetteTheID!!)
            // Later plus calls replace earlier keys, so if id 7 is in both frontCovers and pages,
            // the page entry is returned.
            return gazetteLayouts.layouts.frontCovers.associateBy { it.id }
                .plus(gazetteLayouts.layouts.backCovers.associateBy { it.id })
                .plus(gazetteLayouts.layouts.pages.associateBy { it.id })
                .getValue(layoutId)
        } else if (product.isIxritra()) {
            val gazetteLayouts = syncIxritraLayouts(product.id)
            return gazetteLayouts.layouts.frontCovers.associateBy { it.id }
                .plus(gazetteLayouts.layouts.backCovers.associateBy { it.id })
                .plus(gazetteLayouts.layouts.pages.associateBy { it.id })
                .getValue(layoutId)
        } else {
            return fetchLayout(layoutId)
        }
    }

    suspend fun getLayout(type: String, role: String, layoutId: Int): Layout {
        // Builds "type - role - getLayout id : N" and logs it on every call, including cache hits.
        val msg = "$type - $role - ${"getLayout id : $layoutId"}"
        Log.e("LayoutsRepository", msg)
        CrashlyticsLogger.log(msg)

        val layout = layoutDao.getById(layoutId)
        if (layout == null) {
          return  fetchLayout(layoutId)
        } else {
           return  layout
        }
    }

    suspend fun getLayouts(
        product: Product,
        layoutsIds: Collection<Int>,
        gazetteTheID: Int?
    ): Map<Int, Layout> {
        // Deduplicated so that the size checks below compare like with like. For example, [3, 3,
        // 5] becomes [3, 5], and two stored ids then count as complete.
        val ids = layoutsIds.distinct()
        CrashlyticsLogger.log("getLayouts ${product.id} : $layoutsIds")
        val storedIds = layoutDao.getIdsByIds(ids)
        // A single missing id triggers a full sync for the product, not a fetch of that id alone.
        if (storedIds.size < ids.size) {
            if (product.isGazette()) {
                loadIxritraLayouts(gazetteTheID!!)
            } else if (product.isIxritra()) {
                syncIxritraLayouts(product.id)
            } else {
                syncLayouts(product.id)
            }

            val availableIds = layoutDao.getIdsByIds(ids)
            if (availableIds.size < ids.size) {
                // Ids that the sync did not supply are fetched one at a time, and each result is
                // inserted by fetchLayout.
                for (layoutId in ids - availableIds) {
                    fetchLayout(layoutId)
                }
            }
        }
        // Read back from the DAO so that the result holds the stored rows, keyed by id, whatever
        // route brought them in.
        return layoutDao.getByIds(ids).associateBy { it.id }
    }

    companion object {
        private fun withType(list: List<Layout>, type: Layout.Type): List<Layout> =
            list.map { Layout.withType(it, type) }
    }
}
