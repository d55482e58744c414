/*
 * Handles a tap on an order row. An order whose product has a family opens OrderActivity, with the
 * order id and family as extras. An order without a family shows a long snackbar with an update
 * action instead.
 */
package app.history.ui

import android.content.Intent
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import io.valribex.android.R
import io.valribex.android.app.managers.ShareManager
import io.valribex.android.app.history.OrderActivity
import io.valribex.android.app.history.model.OrderViewItem

class OrderClickReference(private val receiver: OrdersFragment) : (OrderViewItem) -> Unit {

    override fun invoke(p1: OrderViewItem) {
        val f = receiver
        val order = p1
        val family = order.product.family
        if (family != null) {
            val context = f.requireContext()
            val intent = Intent(context, OrderActivity::class.java)
            intent.putExtra("order:id:arg", order.id)
            intent.putExtra("order:product:family:arg", family)
            f.startActivity(intent)
        } else {
            val view = f.requireView()
            val snackbar = Snackbar.make(view, R.string.error_unknown_format, Snackbar.LENGTH_LONG)
            // In place of the merged a_2 (kind 2): the update action opens the app's store page.
            snackbar.setAction(R.string.action_update) { ShareManager.goToGooglePlay(view.context) }
            // Tints the action text red.
            val color = ContextCompat.getColor(view.context, R.color.red)
            ((snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(color)
            // The action and its color are set before show, so the snackbar appears already
            // styled.
            snackbar.show()
        }
    }
}
