/*
 * Runs checkout for one saved draft. At construction, loader reads the draft of the saved family
 * and builds a matching order uploader. finalizeOrder then places the order and, depending on the
 * returned payment, submits at once, hands off to Stripe, or shows a dialog. Progress and errors
 * reach the UI through uiState. draft, sendOrderManager and fetchPrice can be used only once
 * loader has finished.
 */
package app.checkout

import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import app.cards.render.CardOrderCreator
import app.cards.render.DraftUploader
import app.cards.render.IxritraOrderManager
import app.club.UpdatePaymentMethodFragment2
import app.geometry.DateUtils2
import app.geometry.getAppContext
import app.logging.CrashlyticsLogger
import app.order.requests.GazetteOrderBuilder
import app.ixritra.ui.DraftRepository
import app.session.UserRepository
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentConfiguration
import com.stripe.android.PaymentIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.StripeIntent
import io.valribex.android.app.creation.model.Card
import io.valribex.android.app.creation.model.CardsRepository
import io.valribex.android.app.data.model.OrderData
import io.valribex.android.app.data.model.PriceResponse
import io.valribex.android.app.drafts.model.Draft
import io.valribex.android.app.history.model.IOrder
import io.valribex.android.app.history.model.Order
import io.valribex.android.app.home.ValribexDatabase
import io.valribex.android.app.onepunch.models.BundleSettings
import io.valribex.android.app.payment.model.JustPriceState
import io.valribex.android.app.ixritra.model.Ixritra
import java.util.Date
import kotlinx.coroutines.launch

class CheckoutViewModel(
    application: Application,
    internal val savedState: SavedStateHandle
) : AndroidViewModel(application), DraftUploader.ProgressListener {

    internal lateinit var draft: Draft

    /**
     * Picked by loader from family. submitOrder calls its prepare, and this view model receives
     * its upload progress.
     */
    internal lateinit var sendOrderManager: DraftUploader<out Draft, out IOrder>

    /**
     * These are read once at construction, so a missing key throws here and both the draft id and
     * the family must be supplied.
     */
    private val draftId: Int = savedState["draft:id:extra"]!!
    private val family: Order.Product.Family = savedState["type:extra"]!!
    internal val scheduleDate: Date? = savedState["schedule:date:extra"]

    internal val api by lazy { ApiClient.create(getAppContext(this)) }
    internal val preferences by lazy { UserRepository(getAppContext(this)) }
    internal val stripe by lazy {
        Stripe(
            getAppContext(this), PaymentConfiguration.getInstance(getAppContext(this)).publishableKey
        )
    }
    /**
     * Set with value on the main thread, and with postValue from the upload callbacks, which
     * LiveData accepts from any thread.
     */
    val uiState = MutableLiveData<UiState>()
    /**
     * Receives the result of handleNextActionForPayment. An intent now awaiting confirmation goes
     * on to submitOrder, any other status is logged as a retryable error, and a Stripe failure is
     * logged as a non-retryable one.
     */
    internal val stripeCallback = object : ApiResultCallback<PaymentIntentResult> {
        override fun onSuccess(result: PaymentIntentResult) {
            when (result.intent.status) {
                StripeIntent.Status.RequiresConfirmation -> viewModelScope.launch { submitOrder() }
                else -> {
                    val e = RuntimeException("Invalid Stripe status in callback ${result.intent.status}")
                    CrashlyticsLogger.recordException(e)
                    uiState.value = UiState.ErrorState(isRetryable = true, e)
                }
            }
        }

        override fun onError(e: Exception) {
            CrashlyticsLogger.recordException(e)
            uiState.value = UiState.ErrorState(isRetryable = false, e)
        }
    }
    /**
     * Starts as soon as the view model is built. If a card id has no saved card, findById returns
     * null and the job fails on !!, which leaves draft and sendOrderManager unset.
     */
    internal val loader = viewModelScope.launch {
        val context = getAppContext(this@CheckoutViewModel)
        draft = when (family) {
            Order.Product.Family.CARD -> CardsRepository(context).findById(draftId)!!
            Order.Product.Family.IXRITRA, Order.Product.Family.GAZETTE -> DraftRepository(context).loadIxritra(draftId)
        }
        // The product is found by space count and may be null, in which case a card order gets
        // null settings.
        val dao = ValribexDatabase.getInstance(context).productRepository()
        val product = dao.getProduct(draft.spaceCount)
        sendOrderManager = when (family) {
            // The casts hold only while family matches what was loaded above: cards load a Card,
            // the other two a Ixritra.
            Order.Product.Family.GAZETTE -> GazetteOrderBuilder(context, draft as Ixritra, this@CheckoutViewModel)
            Order.Product.Family.IXRITRA -> IxritraOrderManager(context, draft as Ixritra, this@CheckoutViewModel)
            Order.Product.Family.CARD -> {
                val settings: BundleSettings? = product?.getFirstOptionWithSettings()?.settings
                CardOrderCreator(context, draft as Card, settings, this@CheckoutViewModel)
            }
        }
    }

    /**
     * Returns originalCredits when it is present, else credits. For example, 150 and 120 give 150,
     * while null and 120 give 120.
     */
    internal suspend fun fetchPrice(itemId: Int, quantity: Int?, recipientsCount: Int): Int {
        val manager = sendOrderManager
        val drafType = manager.getDraftType()
        val price: PriceResponse = api.getPrice(
            drafType,
            itemId,
            quantity,
            recipientsCount
        )
        return price.price.originalCredits ?: price.price.credits
    }

    /**
     * Places the order, then branches on its payment. No payment submits at once, action_required
     * starts Stripe's next step (answered in stripeCallback), and card_declined or expired_card
     * shows UpdatePaymentMethodFragment2. Any other status leaves uiState unchanged.
     */
    suspend fun finalizeOrder(orderId: Int, productId: List<Int>, activity: FragmentActivity) {
        val data = OrderData(
            productId,
            DateUtils2.formatIsoDate(scheduleDate)
        )
        val result = api.placeOrder(orderId, data)
        val payment = result.payment
        if (payment == null) {
            // No payment required, confirm immediately
            submitOrder()
        } else {
            when (payment.intent.status) {
                "action_required" -> {
                    stripe.handleNextActionForPayment(activity, payment.intent.stripeClientSecret)
                }

                "card_declined", "expired_card" -> {
                    // The result listener is registered, tied to the activity's lifecycle, before
                    // the dialog is shown.
                    val tag = "updatePaymentMethod"
                    activity.supportFragmentManager.setFragmentResultListener(tag, activity, app.checkout.UpdateResultListener(activity, this, orderId, productId))
                    UpdatePaymentMethodFragment2().show(activity.supportFragmentManager, null)
                }
            }
        }
    }

    /**
     * On any result, reruns finalizeOrder with the same arguments inside the activity's lifecycle
     * scope.
     */
    private inner class UpdateResultListener(val activity: FragmentActivity, val owner: CheckoutViewModel, val orderId: Int, val productId: List<Int>) : FragmentResultListener {
        override fun onFragmentResult(requestKey: String, result: Bundle) {
            activity.lifecycleScope.launch {
                FinalizeOrderAction(owner, orderId, productId, activity).invoke()
            }
        }
    }

    /**
     * Resets the UI to idle, then lets the order manager prepare. Its progress comes back through
     * the listener methods below.
     */
    suspend fun submitOrder() {
        uiState.value = UiState.IdleState
        sendOrderManager.prepare()
    }

    override fun onUploadStarted(index: Int, total: Int, imageUrl: String) {
        uiState.postValue(
            UiState.NewImage(
                index = index,
                total = total,
                imageUrl = imageUrl
            )
        )
    }

    override fun onCurrentUploadProgress(percentageComplete: Int) {
        uiState.postValue(UiState.Upload(percentageComplete))
    }

    /**
     * In this code, ErrorState is retryable for an unexpected Stripe status, but not for a Stripe
     * error or a failed remote retry.
     */
    sealed class UiState {
        object IdleState : UiState()
        data class NewImage(val index: Int, val total: Int, val imageUrl: String) : UiState()
        data class Upload(val progress: Int) : UiState()
        class PriceState(val index: Int, val state: JustPriceState) : UiState()
        class ErrorState(val isRetryable: Boolean, val error: Throwable) : UiState()
    }
}
