/*
 * Resolves layouts by id, checking the local layout DAO first and falling back to the API, with
 * every download written into that DAO so later reads are served locally. Downloads are per
 * layout, per format, or per theme for gazette formats. Ixritra layouts are stored with front
 * cover, back cover or page types, while gazette layouts are also saved to their theme.
 */
package io.valribex.android.app.iguane.domain

import android.content.Context
import androidx.lifecycle.LiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.valribex.android.app.data.model.IxritraLayoutsResponse
import io.valribex.android.app.home.ValribexDatabase
import io.valribex.android.app.home.LayoutDao
import io.valribex.android.app.iguane.models.Layout
import io.valribex.android.app.onepunch.models.Format
import io.valribex.android.app.ixritra.gazette.GazetteThemesRepository
import io.valribex.android.app.services.ValribexApiService

class LayoutsRepository(context: Context) {

    private val apiService = ValribexApiService.create()
    /**
     * Lazy, so the themes repository is only built when a gazette load first needs it.
     */
    private val themesRepository by lazy { GazetteThemesRepository(context) }
    private val layoutDao: LayoutDao = ValribexDatabase.invoke(context).layoutDao()

    suspend fun getLayout(layoutId: Int): Layout {
        FirebaseCrashlytics.getInstance().log("getLayout $layoutId")
        return layoutDao.getLayout(layoutId) ?: loadLayout(layoutId)
    }
    fun getLayouts(layoutIds: List<Int>): LiveData<List<Layout>> {
        return layoutDao.observeLayouts(layoutIds)
    }

    private suspend fun loadLayout(layoutId: Int): Layout {
        val layout = apiService.getLayout(layoutId).layout
        layoutDao.insertAll(layout)
        return layout
    }

    /**
     * On a local miss, gazette and Ixritra formats download their whole set and pick the id from
     * the response, and any other format fetches that one layout. getValue throws if the id is
     * absent from the response.
     */
    suspend fun getByFormat(format: Format, layoutId: Int, themeId: Int?): Layout {
        return layoutDao.getLayout(layoutId)
            ?: if (!format.isGazette()) {
                if (format.isIxritra()) {
                    val response = loadIxritraLayouts(format.id)
                    val layouts = response.layouts
                    // Picks from the response lists, which are not the type-tagged copies that
                    // loadIxritraLayouts stores.
                    return (layouts.frontCovers + layouts.backCovers + layouts.pages).associateBy { it.id }.getValue(layoutId)
                } else {
                    loadLayout(layoutId)
                }
            } else {
                // A gazette format needs a non-null themeId, or this throws.
                val response = loadGazetteLayouts(themeId!!)
                val layouts = response.layouts
                (layouts.frontCovers + layouts.backCovers + layouts.pages).associateBy { it.id }.getValue(layoutId)
            }
    }

    private suspend fun loadAll(format: Format, themeId: Int?) {
        when {
            // Gazette is tested before Ixritra, so a format matching both loads by theme.
            format.isGazette() -> loadGazetteLayouts(themeId!!)
            format.isIxritra() -> loadIxritraLayouts(format.id)
            else -> loadLayouts(format.id)
        }
    }

    suspend fun loadLayouts(formatId: Int) {
        val layouts = apiService.getLayouts(formatId).layouts

        layoutDao.insertAll(*layouts.toTypedArray())
    }

    suspend fun loadIxritraLayouts(formatId: Int): IxritraLayoutsResponse {
        val layoutsResponse = apiService.getIxritraLayouts(formatId)
        val layouts = layoutsResponse.layouts
        // Copies carry their role as the type, and only these copies are inserted; the returned
        // response keeps the untagged objects.
        val list = mapTypes(layouts.frontCovers, Layout.Type.FRONT_COVER) +
                mapTypes(layouts.backCovers, Layout.Type.BACK_COVER) +
                mapTypes(layouts.pages, Layout.Type.PAGE)

        layoutDao.insertAll(*list.toTypedArray())

        return layoutsResponse
    }

    suspend fun loadGazetteLayouts(themeId: Int): IxritraLayoutsResponse {
        val layoutsResponse = apiService.getGazetteLayouts(themeId)
        val layouts = layoutsResponse.layouts
        val list = layouts.frontCovers + layouts.backCovers + layouts.pages
        themesRepository.saveLayoutsToTheme(layoutsResponse, themeId)

        layoutDao.insertAll(*list.toTypedArray())

        return layoutsResponse
    }

    private fun mapTypes(layouts: List<Layout>, type: Layout.Type) =
        layouts.map {
            it.copy(type = type)
        }

    suspend fun getLayoutsForType(type: Layout.Type) = layoutDao.getLayouts(type.value)

    suspend fun getLayouts(format: Format, rawIds: Collection<Int>, themeId: Int? = null): Map<Int, Layout> {
        // Deduplicating keeps the count check honest: [3, 3, 5] becomes [3, 5] and is compared
        // with at most two stored rows.
        val layoutIds = rawIds.distinct()
        FirebaseCrashlytics.getInstance().log("getLayouts ${format.id} : $rawIds")

        // Missing layouts: load the whole format first, then fetch any still absent one by one
        if (layoutDao.getCount(layoutIds).size < layoutIds.size) {

            loadAll(format, themeId)
            val dbLayouts = layoutDao.getCount(layoutIds)
            if (dbLayouts.size < layoutIds.size) {
                // Only ids still missing after the full load are fetched: for [3, 5, 8] with 3 and
                // 5 stored, only 8 is requested.
                for (layoutId in layoutIds.minus(dbLayouts)) {
                    loadLayout(layoutId)
                }
            }
        }
        // An id with no stored row after loading is simply absent from the map.
        return layoutDao.getLayouts(layoutIds).associateBy { it.id }
    }
}
