/*
 * Loads and saves Ixritra drafts through the DAO of the shared database and stamps each save with
 * the current date. toDraft turns a past order into a new draft and saves it before returning it.
 */
package io.valribex.android.app.ixritra

import android.content.Context
import io.valribex.android.app.history.model.IxritraOrder
import io.valribex.android.app.home.ValribexDatabase
import java.util.Date

class PhotobooksRepository(context: Context) {

    /**
     * The database is only opened the first time a repository call needs the DAO.
     */
    private val ixritraDao: IxritraDao by lazy {
        ValribexDatabase.invoke(context).ixritraDao()
    }

    suspend fun saveIxritra(ixritra: Ixritra) {
        ixritra.updatingDate = Date()
        ixritraDao.save(ixritra)
    }

    /**
     * Throws if no draft has this id.
     */
    suspend fun getIxritra(draftId: Int): Ixritra =
        ixritraDao.get(draftId)!!

    suspend fun toDraft(order: IxritraOrder): Ixritra {

        val ixritra = Ixritra(
            productId = order.productId,
            name = null,
            frontCover = order.frontCover,
            backCover = order.backCover,
            pages = order.pages.toMutableList(),
            options = order.options ?: mapOf(),
            images = emptyList(),
            // Most used page layout becomes the draft's template
            templateId = order.pages.groupingBy { it.layoutId }.eachCount().maxByOrNull { it.value }!!.key,
            gazetteThemeId = order.gazetteThemeId
        )

        saveIxritra(ixritra)
        return ixritra
    }
}
