/*
 * Builds a FragmentGiftCardsBinding from an inflated root by looking up each required child by
 * resource id in a fixed order. The labeled run block lets any failed lookup jump out early, and
 * because id is reassigned before each lookup it still holds the id that failed. That id feeds the
 * error message. The root itself must be a NestedScrollView.
 */
package io.valribex.android.app.payment.giftcards

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.kennyc.view.MultiStateView
import databinding.FragmentGiftCardsBinding
import io.valribex.android.R
import io.valribex.android.app.widgets.CouponInputView
import views.ViewFinder

// Binds fragment_gift_cards, failing with the id of the first missing child view.
object BindingFactory : (View) -> FragmentGiftCardsBinding {
    override fun invoke(view: View): FragmentGiftCardsBinding {
        // After an early exit this still names the view that was not found: if description is
        // absent, id stays R.id.description and the message reports that resource name.
        var id = R.id.coupon_view
        // A return@missingId skips to the throw below; only a full pass through every lookup
        // returns the binding from inside the block.
        run missingId@{
            val couponView = ViewFinder.findChildView(id, view) as CouponInputView?
            if (couponView == null) {
                return@missingId
            }

            id = R.id.description
            val description = ViewFinder.findChildView(id, view) as TextView?
            if (description == null) {
                return@missingId
            }

            id = R.id.gift_plans_list
            val giftPlansList = ViewFinder.findChildView(id, view) as RecyclerView?
            if (giftPlansList == null) {
                return@missingId
            }

            id = R.id.illus
            val illus = ViewFinder.findChildView(id, view) as ImageView?
            if (illus == null) {
                return@missingId
            }

            // The cast with as is not null-safe: a root that is not a NestedScrollView fails here
            // with a ClassCastException, not with the missing-view message.
            val rootView = view as NestedScrollView
            id = R.id.state_view
            val stateView = ViewFinder.findChildView(id, view) as MultiStateView?
            if (stateView == null) {
                return@missingId
            }

            id = R.id.title
            val title = ViewFinder.findChildView(id, view) as TextView?
            if (title == null) {
                return@missingId
            }

            id = R.id.validate
            val validate = ViewFinder.findChildView(id, view) as Button?
            if (validate == null) {
                return@missingId
            }

            val couponBinding = FragmentGiftCardsBinding(
                rootView,
                couponView,
                giftPlansList,
                rootView,
                stateView,
                validate
            )
            return couponBinding
        }
        // Reached only after an early exit from the labeled block.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
