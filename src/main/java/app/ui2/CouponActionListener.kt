/*
 * Serves two callbacks through one fragmentRef, cast differently in each: as
 * SelectSubscriptionFragment for an entered coupon, and as c0_2 for cursor results. A mismatched
 * reference throws ClassCastException.
 */
package app.ui2

import android.database.Cursor
import app.auth2.AuthBottomSheetDialogFragment
import subscription.SelectSubscriptionFragment
import io.valribex.android.app.widgets.CouponInputView
import app.ui2.c0_2

class CouponActionListener(
    val fragmentRef: Any
) : c0_2.a_2, CouponInputView.CouponEnteredListener {
    override fun onCouponEntered(coupon: String) {
        val argFragment = fragmentRef as SelectSubscriptionFragment

        // A logged-in user gets the coupon applied right away together with the checkout source.
        if (argFragment.couponViewModel.value.isUserLoggedIn) {
            argFragment.subscriptionViewModel.applyCoupon(
                coupon,
                argFragment.checkoutSource
            )
        } else {
            // Otherwise the coupon is carried in a PlanPurchaseCallback through the sign-in sheet.
            val authDialog =
                AuthBottomSheetDialogFragment(null, subscription.PlanPurchaseCallback(coupon))
            authDialog.show(
                argFragment.childFragmentManager, null
            )
        }
    }

    override fun apply(c: Any?): Any? {
        val argAdapter = fragmentRef as c0_2
        val cursor = c as Cursor
        // Each row supplies an int from column 0 and a string from column 1, passed to f with
        // MESSAGE_TOO_OLD; apply always returns null.
        while (cursor.moveToNext()) {
            val uid = cursor.getInt(0)
            val pk = cursor.getString(1)
            argAdapter.f(uid, l9.c_2.a_2.MESSAGE_TOO_OLD, pk)
        }
        return null
    }
}
