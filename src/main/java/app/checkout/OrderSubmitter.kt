/*
 * Sends a finished card to the order screen, or tells the user it is unfinished. When every side
 * is fulfilled, it starts SendOrderActivity with three extras: the draft id, the CARD product
 * family and the last-updated value. Otherwise it shows an alert whose OK button runs
 * PreviousPageListener.
 */
package app.checkout

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import io.valribex.android.R
import io.valribex.android.app.creation.CardCreationActivity
import io.valribex.android.app.history.model.Order
import io.valribex.android.app.ixritra.upload.SendOrderActivity

internal class OrderSubmitter(
    private val activity: CardCreationActivity
) {
    suspend operator fun invoke() {
        // Because this check comes first, an unfinished card never opens SendOrderActivity.
        if (activity.cardViewModel.areAllSidesFulfilled()) {
            val n = CardCreationActivity.defaultIndex
            val u = activity.cardViewModel.draftPostcard
            val id = u.id
            val family = Order.Product.Family.CARD
            val v = activity.cardViewModel.lastUpdated
            val intent = Intent(activity, SendOrderActivity::class.java).apply {
                putExtra("draft:id:extra", id)
                putExtra("type:extra", family)
                // The last-updated value travels under the schedule date key.
                putExtra("schedule:date:extra", v)
            }
            activity.startActivity(intent)
        } else {
            AlertDialog.Builder(activity).apply {
                setTitle(R.string.card_not_finished)
                setMessage(R.string.card_not_finished_description)
                setPositiveButton(R.string.ok, PreviousPageListener(activity))
            }.show()
        }
    }
}
