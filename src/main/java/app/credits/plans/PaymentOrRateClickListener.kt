/*
 * Click handler that either pays for the selected method on a PayPlanFragment or opens the app's
 * store listing. Payment picks its path by method type: Stripe card creation, the Google Pay
 * launcher or a PayPal coroutine, each driven through the fragment's view model.
 */
package app.credits.plans

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.ui.common.Result2
import io.valribex.android.app.data.model.CreditPlan
import io.valribex.android.app.payment.PayPlanFragment
import io.valribex.android.app.payment.model.PaymentMethod
import java.math.BigDecimal
import kotlinx.coroutines.launch

// kind 0 pays with the selected payment method, any other kind opens the store page
class PaymentOrRateClickListener(val fragment: Fragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // Kind 0 needs the fragment to be a PayPlanFragment, otherwise this cast throws.
                val frag = fragment as PayPlanFragment
                val vm = frag.viewModel
                // If no method is selected, the click does nothing.
                vm.paymentMethods.firstOrNull { it.isSelected }?.let { method ->
                    when (method) {
                        is PaymentMethod.Card -> {
                            // Loading is posted before the asynchronous Stripe call, so the UI
                            // shows a pending state until PaymentMethodCallback receives the
                            // result.
                            vm.resultLiveData.setValue(Result2.Loading<CreditPlan>())
                            // A card method must carry cardParams here, or the !! throws.
                            vm.stripeLazy.value.createPaymentMethod(
                                method.cardParams!!,
                                callback = PaymentMethodCallback(vm, frag)
                            )
                        }

                        is PaymentMethod.GooglePay -> {
                            // Google Pay expects the amount in minor units
                            vm.googlePayLauncher.present(
                                vm.payPlanData.creditPlanViewItem.plan.currency,
                                (vm.payPlanData.creditPlanViewItem.plan.price * BigDecimal(100)).toInt()
                            )
                        }

                        is PaymentMethod.Paypal -> {
                            // The PayPal order runs in the view model's scope rather than inside
                            // the click handler.
                            vm.viewModelScope.launch(block = PayPalOrderFlow(vm))
                        }
                    }
                }
            }

            else -> {
                // Any kind other than 0 rates the app from the profile menu.
                val context = fragment.requireContext()
                val appPackageName = context.packageName
                try {
                    // The market URI targets the Play Store app. If no app handles it, the
                    // ActivityNotFoundException leads to the web listing below.
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
                    )
                } catch (_: ActivityNotFoundException) {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                        )
                    )
                }
            }
        }
    }
}
