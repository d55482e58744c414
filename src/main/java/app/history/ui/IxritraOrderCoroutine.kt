package app.history.ui

import android.content.Intent
import io.valribex.android.app.history.OrderDetailsFragment
import io.valribex.android.app.history.model.IxritraOrder
import io.valribex.android.app.ixritra.IxritraCreationActivity
import kotlinx.coroutines.CoroutineScope

class IxritraOrderCoroutine(
    private val history: OrderDetailsFragment,
    private val ixritraOrder: IxritraOrder,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The draft is created first because its id is needed. The editor then opens on that draft
        // through the extra:draft:id extra.
        val ixritra = history.ixritraHelper.value.createIxritra(ixritraOrder)
        Intent(history.requireContext(), IxritraCreationActivity::class.java)
            .apply { putExtra("extra:draft:id", ixritra.id) }
            .run(history::startActivity)
    }
}
