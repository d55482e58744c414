/*
 * Handles Stripe's Google Pay result. A completed payment's method id starts the view model's
 * payment-intent flow in the view model's own scope, a failure is posted as an error, and a cancel
 * does nothing.
 */
package app.credits.plans

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import kotlinx.coroutines.launch

class GooglePayResultCallback(
    val viewModel: PaymentViewModel,
    val fragment: Fragment
) : GooglePayPaymentMethodLauncher.ResultCallback {
    override fun onResult(result: GooglePayPaymentMethodLauncher.Result) {
        when (result) {
            is GooglePayPaymentMethodLauncher.Result.Completed -> {
                // A completed result with no method id is dropped without posting any error.
                result.paymentMethod.id?.let { id ->
                    viewModel.viewModelScope.launch {
                        viewModel.paymentIntentFlow(
                            pmId = id,
                            fragment = fragment
                        )
                    }
                }
            }

            is GooglePayPaymentMethodLauncher.Result.Failed -> viewModel.postError(result.error)
            GooglePayPaymentMethodLauncher.Result.Canceled -> Unit
        }
    }
}
