/*
 * Base view model for subscription checkout. It holds the repositories, the renewal text formatter
 * and the Stripe client that the loader and fragment reach into, plus the LiveData they share, and
 * subclasses supply fetchSubscriptionResponse. When a response needs a further Stripe step,
 * handleRequiredAction hands its client secret to Stripe. The payment or setup callback then
 * either calls finishCheckout, which refreshes the user before emitting success, or emits an
 * error. Every outcome goes out as a single event on resultEvents.
 */
package subscription

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.club.SubscriptionRepository
import app.geometry.getAppContext
import app.session.UserRepository
import app.subscriptionui.RenewalTextFormatter
import app.ui.common.Result2
import app.ui.common.SingleEventLiveData
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentConfiguration
import com.stripe.android.PaymentIntentResult
import com.stripe.android.SetupIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.StripeIntent
import io.valribex.android.app.data.model.SubscriptionResponse
import io.valribex.android.app.subscription.model.CheckoutSubscriptionUiModel
import kotlinx.coroutines.launch

abstract class CheckoutViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * This is lazy, so the repository and the formatter are created on first use.
     * subscriptionRepository below is created together with the view model.
     */
    val userRepository: UserRepository by lazy {
        UserRepository(getAppContext(this@CheckoutViewModel))
    }

    val formatter: RenewalTextFormatter by lazy {
        RenewalTextFormatter(getAppContext(this@CheckoutViewModel))
    }

    val subscriptionRepository: SubscriptionRepository = SubscriptionRepository(getAppContext(this@CheckoutViewModel))

    val stripe: Stripe by lazy {
        val context = getAppContext(this)
        // The publishable key is read from PaymentConfiguration on first access, so that
        // configuration must be initialised before stripe is touched.
        Stripe(context, PaymentConfiguration.getInstance(context).publishableKey)
    }

    val checkoutData: MutableLiveData<CheckoutSubscriptionUiModel> = MutableLiveData()
    /**
     * Both names refer to one LiveData object, as do resultEvents and resultFlow, so a write
     * through either name reaches observers of both.
     */
    val checkoutLiveData: MutableLiveData<CheckoutSubscriptionUiModel> = checkoutData

    val resultEvents: SingleEventLiveData<Result2<Unit>> = SingleEventLiveData<Result2<Unit>>()
    val resultFlow: SingleEventLiveData<Result2<Unit>> = resultEvents

    /**
     * Stays -1 until a caller sets it.
     */
    var requestCode: Int = -1

    abstract suspend fun fetchSubscriptionResponse(requestCode: Int): SubscriptionResponse

    val paymentCallBack: ApiResultCallback<PaymentIntentResult> =
        object : ApiResultCallback<PaymentIntentResult> {
            override fun onError(e: Exception) {
                resultEvents.value = Result2.Error(e)
            }

            override fun onSuccess(result: PaymentIntentResult) {
                val intentStatus = result.intent.status
                // Only Succeeded finishes checkout. Any other status, including null, becomes an
                // error event that names the status.
                if (intentStatus === StripeIntent.Status.Succeeded) {
                    finishCheckout()
                } else {
                    failWithStatus(result.intent.status)
                }
            }
        }

    val setupCallBack: ApiResultCallback<SetupIntentResult> =
        object : ApiResultCallback<SetupIntentResult> {
            override fun onError(e: Exception) {
                resultEvents.value = Result2.Error(e)
            }

            override fun onSuccess(result: SetupIntentResult) {
                val intentStatus = result.intent.status
                // Setup intent results follow the same rule as payment intent results.
                if (intentStatus === StripeIntent.Status.Succeeded) {
                    finishCheckout()
                } else {
                    failWithStatus(result.intent.status)
                }
            }
        }

    fun failWithStatus(status: StripeIntent.Status?) {
        resultEvents.setValue(
            Result2.Error(
                RuntimeException(
                    "Invalid Stripe intent status result: $status"
                )
            )
        )
    }

    /**
     * A payment intent's client secret is used when present, otherwise a setup intent's. With
     * neither, an IllegalStateException is emitted instead of calling Stripe.
     */
    fun handleRequiredAction(fragment: Fragment, response: SubscriptionResponse) {
        val paymentIntent = response.payment?.intent?.stripeClientSecret

        if (paymentIntent != null) {
            stripe.handleNextActionForPayment(fragment, paymentIntent)
        } else {
            val setupIntent = response.setup?.intent?.stripeClientSecret
            if (setupIntent != null) {
                stripe.handleNextActionForSetupIntent(fragment, setupIntent)
            } else {
                resultEvents.value =
                    Result2.Error(IllegalStateException("onStripeRequireAction - payment intent and setup intent are null"))
            }
        }
    }

    fun finishCheckout() {
        // viewModelScope runs on the main dispatcher, so assigning value directly is allowed here.
        // The subscription just paid for stays; the user is read again so it shows as subscribed.
        viewModelScope.launch {
            // Success is emitted only after refreshUser returns. If the refresh throws, an Error
            // is emitted even though Stripe reported success.
            try {
                userRepository.refreshUser()
                resultEvents.value = Result2.Success(Unit)
            } catch (e: Exception) {
                resultEvents.value = Result2.Error(e)
            }
        }
    }

}
