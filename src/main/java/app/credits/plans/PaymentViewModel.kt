/*
 * Drives one payment for the plan passed in saved state, by Stripe card, Google Pay or PayPal, and
 * reports the outcome through resultLiveData. paymentType is worked out from payPlanData on every
 * read. createCreditPlanOrder and createPaymentOrder call the matching server endpoints to create
 * and capture an order. awaitPayPalApproval suspends until PayPal checkout approves, cancels or
 * fails. A Stripe result in RequiresConfirmation hands off to PaymentConfirmFlow, and
 * confirmStripeIntent posts success; failures go through postError.
 */
package app.credits.plans

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.geometry.appContext
import app.session.UserRepository
import app.logging.CrashlyticsLogger.recordException
import app.ui.common.Result2
import app.ui.common.SingleEventLiveData
import com.paypal.checkout.PayPalCheckout
import com.paypal.checkout.approve.OnApprove
import com.paypal.checkout.cancel.OnCancel
import com.paypal.checkout.createorder.CreateOrder
import com.paypal.checkout.error.OnError
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentConfiguration
import com.stripe.android.PaymentIntentResult
import com.stripe.android.Stripe
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import com.stripe.android.model.PaymentMethod as StripePaymentMethod
import com.stripe.android.model.StripeIntent
import io.valribex.android.app.data.model.CaptureGiftOrderRequest
import io.valribex.android.app.data.model.CreditPlan
import io.valribex.android.app.data.model.PayPalCreateOrderResponse
import io.valribex.android.app.data.model.PaymentIntentContent
import io.valribex.android.app.data.model.PaymentOrder
import io.valribex.android.app.data.model.PlanOrderRequest
import io.valribex.android.app.data.model.ProductData
import io.valribex.android.app.data.model.ProductOrderRequest
import io.valribex.android.app.analytics.Analytics
import io.valribex.android.app.analytics.Event
import io.valribex.android.app.payment.model.PayPlanData
import io.valribex.android.app.payment.model.PaymentMethod
import io.valribex.android.app.payment.model.PaymentType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException

class PaymentViewModel(application: Application, private val state: SavedStateHandle) :
    AndroidViewModel(application) {

    private val paymentRepositoryLazy = lazy { ApiService.getInstance(appContext) }
    internal val paymentRepository: ApiService get() = paymentRepositoryLazy.value

    private val userRepositoryLazy = lazy { UserRepository(appContext) }
    /**
     * Read from the saved state key on each access; a missing entry throws, so the screen must be
     * started with this data.
     */
    internal val payPlanData: PayPlanData get() = state["extra:pay:data"]!!
    /**
     * Gift card is checked first, so a gift purchase of a PRODUCT_PLAN plan still counts as
     * GIFTCARD.
     */
    internal val paymentType: PaymentType
        get() = when {
            payPlanData.giftCardEmail != null -> PaymentType.GIFTCARD
            payPlanData.creditPlanViewItem.plan.name == "PRODUCT_PLAN" -> PaymentType.PRODUCT
            else -> PaymentType.CREDITS
        }

    lateinit var googlePayLauncher: GooglePayPaymentMethodLauncher
    val resultLiveData = SingleEventLiveData<Result2<CreditPlan>>()
    /**
     * The starting value of methodFlow, which methodLiveData mirrors; assigning a new list here
     * later does not update the flow.
     */
    var paymentMethods: List<PaymentMethod> = listOf(PaymentMethod.Card(null, true), PaymentMethod.Paypal(false))

    /**
     * Built on first use from PaymentConfiguration's publishable key, so PaymentConfiguration must
     * already be initialised by then.
     */
    internal val stripeLazy = lazy {
        Stripe(
            appContext,
            PaymentConfiguration.getInstance(appContext).publishableKey
        )
    }

    val stripe get() = stripeLazy.value

    internal val methodFlow = MutableStateFlow(paymentMethods)
    val methodLiveData = methodFlow.asLiveData()

    /**
     * Stores the returned user's credits as the balance when a user is present. It then tracks a
     * Pay event with the plan's currency, price and lowercased type name, and finally posts the
     * plan as success.
     */
    suspend fun confirmStripeIntent(content: PaymentIntentContent) {
        content.user?.let {
            userRepositoryLazy.value.setBalance(it.credits)
        }

        val plan: CreditPlan = payPlanData.creditPlanViewItem.plan
        Analytics.trackEvent(Event.Pay(plan.currency, plan.price, paymentType.name.lowercase()))
        resultLiveData.value = Result2.Success(plan)
    }

    val stripeCallback = object : ApiResultCallback<PaymentIntentResult> {
        override fun onError(e: Exception) {
            postError(e)
        }

        override fun onSuccess(result: PaymentIntentResult) {
            // Only RequiresConfirmation continues, by launching PaymentConfirmFlow in
            // viewModelScope; any other status is posted as an error that names the status.
            when (result.intent.status) {
                StripeIntent.Status.RequiresConfirmation -> {
                    viewModelScope.launch(block = PaymentConfirmFlow(this@PaymentViewModel, result))
                }
                else ->
                    postError(RuntimeException("Invalid Stripe intent status result: ${result.intent.status}"))
            }
        }
    }

    // A Google Pay payment method goes through the same payment intent flow as a card's.
    fun paymentIntentFlow(pmId: String, fragment: Fragment) =
        PaymentMethodCallback(this, fragment).onSuccess(StripePaymentMethod(pmId))

    // Runs the PayPal checkout for the given order and resumes with the approved order id.
    suspend fun awaitPayPalApproval(orderId: String): String =
        suspendCancellableCoroutine { continuation ->
            PayPalCheckout.start(
                CreateOrder(CreateOrderLambda(orderId)),
                OnApprove(ApproveLambda(continuation)),
                onCancel = OnCancel(CancelLambda(continuation)),
                onError = OnError { errorInfo ->
                    continuation.resumeWithException(errorInfo.error)
                }
            )
        }

    /**
     * Records the throwable for crash reporting before posting it as the result, so each reported
     * failure is also logged.
     */
    fun postError(th: Throwable) {
        recordException(th)
        resultLiveData.value = Result2.Error(th)
    }

    /**
     * Captures the approved order through the endpoint for the current type, sending only its
     * PayPal id wrapped in a new PaymentOrder. The gift branch also sends the gift email, which is
     * non-null whenever the type is GIFTCARD.
     */
    suspend fun createPaymentOrder(order: PaymentOrder) =
        when (paymentType) {
            PaymentType.PRODUCT -> {
                paymentRepository.captureProductOrder(
                    PayPalCreateOrderResponse(
                        PaymentOrder(order.payPalId)
                    )
                )
            }
            PaymentType.CREDITS -> {
                paymentRepository.captureCreditsOrder(
                    PayPalCreateOrderResponse(
                        PaymentOrder(order.payPalId)
                    )
                )
            }
            PaymentType.GIFTCARD -> {
                paymentRepository.captureGiftOrder(
                    CaptureGiftOrderRequest(
                        PaymentOrder(order.payPalId),
                        payPlanData.giftCardEmail!!
                    )
                )
            }
        }

    /**
     * Creates the server order for the current type. Product orders need recipientsCount and
     * family in payPlanData and throw if either is null. Only the product branch reads the plan
     * argument; the credits and gift branches send the plan id from payPlanData.
     */
    suspend fun createCreditPlanOrder(plan: CreditPlan) =
        when (paymentType) {
            PaymentType.PRODUCT ->
                paymentRepository.createProductOrder(
                    ProductOrderRequest(
                        payPlanData.recipientsCount!!,
                        ProductData(plan.id, payPlanData.family!!)
                    )
                )
            PaymentType.CREDITS ->
                paymentRepository.createCreditsOrder(
                    PlanOrderRequest(payPlanData.creditPlanViewItem.plan.id)
                )
            PaymentType.GIFTCARD ->
                paymentRepository.createGiftOrder(
                    PlanOrderRequest(payPlanData.creditPlanViewItem.plan.id)
                )
        }
}
