// Stand-in for the PayPal Checkout SDK (com.paypal.checkout:android-sdk), not the real SDK: no order is approved here.
// Test switch: PayPalCheckout.setStandInApproving(true) makes the buyer approve the order the app
// creates. Unset, as by default, the buyer cancels every checkout.
package com.paypal.checkout

import com.paypal.checkout.approve.Approval
import com.paypal.checkout.approve.ApprovalData
import com.paypal.checkout.approve.OnApprove
import com.paypal.checkout.cancel.OnCancel
import com.paypal.checkout.createorder.CreateOrder
import com.paypal.checkout.createorder.CreateOrderActions
import com.paypal.checkout.error.OnError

object PayPalCheckout {
    private var approving = false

    /** Test-only: true makes the buyer approve each checkout; false makes them cancel it. */
    @JvmStatic
    fun setStandInApproving(approve: Boolean) {
        approving = approve
    }

    @JvmStatic
    fun start(
        createOrder: CreateOrder,
        onApprove: OnApprove,
        onCancel: OnCancel? = null,
        onError: OnError? = null
    ) {
        if (!approving) {
            onCancel?.onCancel()
            return
        }
        val actions = CreateOrderActions()
        createOrder.create(actions)
        onApprove.onApprove(Approval(ApprovalData(actions.orderId)))
    }
}
