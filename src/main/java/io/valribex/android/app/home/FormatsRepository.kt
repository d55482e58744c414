package io.valribex.android.app.home

import android.content.Context
import io.valribex.android.app.onepunch.models.Format

class FormatsRepository(context: Context) {

    /**
     * Each repository opens its own ValribexDatabase from the given context.
     */
    private val formatDao : FormatDao = ValribexDatabase(context).formatDao()

    suspend fun getFormat(formatId: Int) : Format? =
        formatDao.getFormat(formatId)
}
