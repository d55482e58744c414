// Stand-in for Stripe Android (com.stripe:payments-core), not the real SDK: no payment is made here.
// Test switch: GooglePayPaymentMethodLauncher.setStandInPaying(true) makes Google Pay ready and its
// payment sheet complete with a new payment method. Unset, as by default, Google Pay is never
// ready, and a sheet shown anyway is cancelled.
package com.stripe.android.googlepaylauncher

import androidx.activity.ComponentActivity
import com.stripe.android.model.PaymentMethod
import java.util.UUID

class GooglePayPaymentMethodLauncher(
    activity: ComponentActivity,
    config: Config,
    readyCallback: ReadyCallback,
    private val resultCallback: ResultCallback
) {
    init {
        readyCallback.onReady(paying)
    }

    fun present(currencyCode: String, amount: Int = 0) {
        resultCallback.onResult(
            if (paying) Result.Completed(PaymentMethod("pm_" + UUID.randomUUID().toString().replace("-", "")))
            else Result.Canceled
        )
    }

    data class Config(
        val environment: GooglePayEnvironment,
        val merchantCountryCode: String,
        val merchantName: String
    )

    sealed class Result {
        data class Completed(val paymentMethod: PaymentMethod) : Result()
        object Canceled : Result()
        data class Failed(val error: Throwable, val errorCode: Int) : Result()
    }

    fun interface ReadyCallback {
        fun onReady(isReady: Boolean)
    }

    fun interface ResultCallback {
        fun onResult(result: Result)
    }

    companion object {
        private var paying = false

        /** Test-only: true makes Google Pay ready and paying; false leaves it unavailable. */
        @JvmStatic
        fun setStandInPaying(pay: Boolean) {
            paying = pay
        }
    }
}
