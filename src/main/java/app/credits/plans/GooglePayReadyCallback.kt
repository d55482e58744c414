/*
 * Adds a Google Pay entry to the view model's payment methods once Stripe's launcher reports
 * readiness, then republishes the list through methodFlow.
 */
package app.credits.plans

import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import io.valribex.android.app.payment.model.PaymentMethod

class GooglePayReadyCallback(
    private val viewModel: PaymentViewModel
) : GooglePayPaymentMethodLauncher.ReadyCallback {

    override fun onReady(isReady: Boolean) {
        if (isReady) {
            // Google Pay is listed right after the first payment method
            viewModel.paymentMethods = viewModel.paymentMethods.toMutableList().apply {
                // Index 1 needs at least one method already present; on an empty list add throws.
                add(1, PaymentMethod.GooglePay(false))
            }
            viewModel.methodFlow.value = viewModel.paymentMethods
        }
    }

}
