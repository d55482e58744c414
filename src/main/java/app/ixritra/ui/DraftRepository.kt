/*
 * Builds a draft Ixritra from an IxritraOrder, stamps it and saves it through the lazily opened
 * database DAO, and reads drafts back by product id.
 */
package app.ixritra.ui

import android.content.Context
import io.valribex.android.app.history.model.IxritraOrder
import io.valribex.android.app.home.ValribexDatabase
import io.valribex.android.app.ixritra.model.Ixritra
import java.util.Date

class DraftRepository(context: Context) {

	val ixritraDao = lazy { ValribexDatabase.getInstance(context).ixritraUpdater() }

	suspend fun createIxritra(order: IxritraOrder): Ixritra {
		// pageLayoutId is the most common layoutId: pages with layouts 3, 5, 3 give 3, a tie goes
		// to the layout seen first, and an order with no pages throws at the !!.
		return Ixritra(
			productId = order.productId,
			null,
			frontCover = order.frontCover,
			backCover = order.backCover,
			pageLayoutId = order.pages.groupingBy { it.layoutId }.eachCount().maxByOrNull { it.value }!!.key,
			pages = order.pages.toMutableList(),
			options = order.options ?: emptyMap(),
			emptyList(),
			gazetteThemeId = order.gazetteThemeId
		)
			.apply { updatingDate = Date() }
			.apply { ixritraDao.value.save(this) }
	}

	suspend fun loadIxritra(productId: Int): Ixritra {
		return ixritraDao.value.getById(productId)!!
	}
}
