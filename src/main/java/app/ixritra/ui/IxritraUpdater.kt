/*
 * Declares suspend operations to save, delete, clear and fetch Ixritra records, plus a Flow of
 * each user's list; Defaults inserts one through the DAO and keeps its new id.
 */
package app.ixritra.ui

import io.valribex.android.app.ixritra.model.Ixritra
import kotlinx.coroutines.flow.Flow

interface IxritraUpdater {
	suspend fun save(ixritra: Ixritra)
	
	suspend fun delete(vararg photobooks: Ixritra)
	
	suspend fun deleteAll()
	
	suspend fun getById(id: Int): Ixritra?
	
	fun observeByUser(userId: Int): Flow<List<Ixritra>>
	
	object Defaults {
		// Inserts the ixritra and keeps the returned id on it.
		suspend fun applyIxritraUpdate(ixritraDao: IxritraDaoImpl, ixritra: Ixritra) {
			ixritra.id = ixritraDao.insertIxritra(ixritra).toInt()
		}
	}
}
