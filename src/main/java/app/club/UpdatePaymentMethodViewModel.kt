/*
 * Updates the user's saved card by combining the Stripe SDK with the app's backend.
 * updatePaymentMethod creates a Stripe payment method from the card widget, sends its id to the
 * backend, receives a setup intent client secret, and confirms that intent with the same card
 * params. A confirmed intent stores a card summary in the user repository and posts Success; an
 * intent that needs extra authentication is handed to Stripe with the fragment, and its outcome
 * reaches stripeCallback through the fragment's onActivityResult. Both paths report Loading,
 * Success or Error through updateState, which the fragment observes.
 */
package app.club

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import app.geometry.appContext
import app.logging.CrashlyticsLogger
import app.session.UserRepository
import app.ui.common.Result2
import app.ui.common.SingleEventLiveData
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentConfiguration
import com.stripe.android.SetupIntentResult
import com.stripe.android.Stripe
import com.stripe.android.confirmSetupIntent
import com.stripe.android.createPaymentMethod
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.StripeIntent
import com.stripe.android.view.CardMultilineWidget
import io.valribex.android.app.data.model.PaymentMethodData
import io.valribex.android.app.data.model.UpdatePaymentMethodData
import io.valribex.android.app.user.data.User
import kotlinx.coroutines.launch

internal class UpdatePaymentMethodViewModel(application: Application) : AndroidViewModel(application) {
    private val apiService = ApiClient.get(appContext)
    /**
     * Each attempt posts Loading, then Success or Error, either from updatePaymentMethod or later
     * from stripeCallback.
     */
    val updateState = SingleEventLiveData<Result2<Unit>>()
    private val userRepository = UserRepository(appContext)
    /**
     * Lazy, so the client and the publishable key lookup happen only when an update or a setup
     * result first needs them; PaymentConfiguration must already hold the key by then.
     */
    val stripeLazy = lazy { Stripe(appContext, PaymentConfiguration.getInstance(appContext).publishableKey) }
    /**
     * Receives the outcome of the authentication started by handleNextActionForSetupIntent; as a
     * single field, the fragment forwards results to the same object each time.
     */
    val stripeCallback = object : ApiResultCallback<SetupIntentResult> {
        override fun onError(e: Exception) {
            CrashlyticsLogger.recordException(e)
            updateState.value = Result2.Error(e)
        }

        override fun onSuccess(result: SetupIntentResult) {
            // Any status other than Succeeded goes to the else branch below and is reported as an
            // error.
            if (result.intent.status == StripeIntent.Status.Succeeded) {
                val intent = result.intent
                // The repository write runs in viewModelScope, so it is cancelled if the view
                // model is cleared first.
                viewModelScope.launch {
                    val stripePaymentMethod = intent.paymentMethod?.card
                    // Missing card fields fall back to "unknown" for the brand, "****" for the
                    // digits and 0 for month and year, so a summary is stored even without card
                    // details.
                    val pm = User.PaymentMethod(
                        brand = stripePaymentMethod?.brand?.displayName ?: "unknown",
                        digits = stripePaymentMethod?.last4 ?: "****",
                        month = stripePaymentMethod?.expiryMonth ?: 0,
                        year = stripePaymentMethod?.expiryYear ?: 0
                    )
                    userRepository.setPaymentMethod(pm)
                    // Posted after the repository write, so the fragment closes only once the new
                    // card is saved.
                    updateState.value = Result2.Success(Unit)
                }
            } else {
                val err = RuntimeException("Invalid Stripe intent status result: " + result.intent.status)
                CrashlyticsLogger.recordException(err)
                updateState.value = Result2.Error(err)
            }
        }
    }

    /**
     * Expects the widget to hold a valid card, which the fragment ensures by enabling Save only
     * then; the fragment is used only if authentication is required.
     */
    fun updatePaymentMethod(cardView: CardMultilineWidget, fragment: Fragment) {
        viewModelScope.launch {
            val stripePaymentMethodParams = cardView.paymentMethodCreateParams!!
            // Posted before any network call, so the fragment shows progress right away.
            updateState.value = Result2.Loading()
            try {
                // Any failure thrown by this call, or by the backend and confirm calls after it,
                // is caught below and becomes Error.
                val stripePaymentMethod = stripeLazy.value.createPaymentMethod(stripePaymentMethodParams)
                // Only the new Stripe payment method id is sent; the backend replies with the
                // setup intent that attaches it.
                val updatePaymentMethodData = UpdatePaymentMethodData(paymentMethod = PaymentMethodData(stripePaymentMethodId = stripePaymentMethod.id!!))
                val updatePaymentMethodResponseData = apiService.updatePaymentMethod(updatePaymentMethodData)
                val setupIntentData = updatePaymentMethodResponseData.setup!!
                // The same card params plus the backend's client secret tie the card to that setup
                // intent.
                val confirmParams = ConfirmSetupIntentParams.create(stripePaymentMethodParams, setupIntentData.intent.stripeClientSecret)
                val confirmResult = stripeLazy.value.confirmSetupIntent(confirmParams)
                when (confirmResult.status) {
                    StripeIntent.Status.Succeeded -> {
                        viewModelScope.launch {
                            // Same card summary and save as stripeCallback.onSuccess, for a
                            // confirmation that needed no extra step.
                            val stripePaymentMethod = confirmResult.paymentMethod?.card
                            val pm = User.PaymentMethod(
                                brand = stripePaymentMethod?.brand?.displayName ?: "unknown",
                                digits = stripePaymentMethod?.last4 ?: "****",
                                month = stripePaymentMethod?.expiryMonth ?: 0,
                                year = stripePaymentMethod?.expiryYear ?: 0
                            )
                            userRepository.setPaymentMethod(pm)
                            updateState.value = Result2.Success(Unit)
                        }
                    }

                    // The result arrives later through onActivityResult and stripeCallback
                    StripeIntent.Status.RequiresAction -> {
                        // The state stays at Loading until stripeCallback posts the outcome.
                        stripeLazy.value.handleNextActionForSetupIntent(fragment, setupIntentData.intent.stripeClientSecret)
                    }

                    else -> {
                        // Thrown inside the try, so it is recorded and posted as Error like any
                        // other failure.
                        throw RuntimeException("Unexpected status ${confirmResult.status} when updating payment method")
                    }
                }
            } catch (e: Exception) {
                // A missing payment method id or setup block from the backend also ends here as
                // Error.
                CrashlyticsLogger.recordException(e)
                updateState.value = Result2.Error(e)
            }
        }
    }
}
