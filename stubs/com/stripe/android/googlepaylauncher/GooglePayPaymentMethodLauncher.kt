// Stand-in for Stripe Android (com.stripe:payments-core), not the real SDK: no payment is made here.
// Google Pay is never ready here, and a payment sheet shown anyway is cancelled.
package com.stripe.android.googlepaylauncher

import androidx.activity.ComponentActivity
import com.stripe.android.model.PaymentMethod

class GooglePayPaymentMethodLauncher(
    activity: ComponentActivity,
    config: Config,
    readyCallback: ReadyCallback,
    private val resultCallback: ResultCallback
) {
    init {
        readyCallback.onReady(false)
    }

    fun present(currencyCode: String, amount: Int = 0) {
        resultCallback.onResult(Result.Canceled)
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
}
