package app.ixritra.ui

import io.valribex.android.app.ixritra.model.Ixritra
import kotlinx.coroutines.flow.Flow

interface IxritraUpdater {
	suspend fun save(ixritra: Ixritra)
	
	suspend fun saveAll(vararg photobooks: Ixritra)
	
	suspend fun validate()
	
	suspend fun updateQuantity(quantity: Int): Ixritra?
	
	fun observeQuantity(ixritraId: Int): Flow<List<Ixritra>>
	
	object Defaults {
		// Inserts the ixritra and keeps the returned id on it.
		suspend fun applyIxritraUpdate(ixritraDao: IxritraDaoImpl, ixritra: Ixritra) {
			// toInt narrows the returned row id, so ids beyond the Int range would not round-trip.
			ixritra.id = ixritraDao.insertIxritra(ixritra).toInt()
		}
	}
}
