/*
 * Declares layout data access: an observable lookup by ids, suspending lookups by one id, several
 * ids, ids only or type, and a bulk insert.
 */
package app.offers2

import androidx.lifecycle.LiveData
import io.valribex.android.app.iguane.models.Layout

interface LayoutDao {

    fun observeByIds(ids: List<Int?>): LiveData<List<Layout>>

    suspend fun getById(id: Int): Layout?

    suspend fun getByIds(ids: List<Int?>): List<Layout>

    suspend fun getIdsByIds(ids: List<Int?>): List<Int>

    suspend fun getByType(type: String?): List<Layout>

    suspend fun insertLayouts(layouts: List<Layout>)

}
