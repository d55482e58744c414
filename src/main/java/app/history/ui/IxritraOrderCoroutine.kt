/*
 * Suspending action that creates an Ixritra from the captured IxritraOrder through the fragment's
 * ixritraHelper, then opens IxritraCreationActivity with the new id under "extra:draft:id".
 */
package app.history.ui

import android.content.Intent
import io.valribex.android.app.history.OrderDetailsFragment
import io.valribex.android.app.history.model.IxritraOrder
import io.valribex.android.app.ixritra.IxritraCreationActivity

class IxritraOrderCoroutine(
    private val history: OrderDetailsFragment,
    private val ixritraOrder: IxritraOrder,
) {
    suspend operator fun invoke() {
        // This must finish before the intent is built, because the extra needs its id.
        val ixritra = history.ixritraHelper.createIxritra(ixritraOrder)
        Intent(history.requireContext(), IxritraCreationActivity::class.java)
            .apply { putExtra("extra:draft:id", ixritra.id) }
            .run(history::startActivity)
    }
}
