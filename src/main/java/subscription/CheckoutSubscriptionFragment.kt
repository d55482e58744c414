/*
 * Runs a card checkout screen for a subscription, with the plan taken from an activity-scoped
 * SubscriptionViewModel and payment handled by the CheckoutViewModel a subclass supplies. When
 * plans load, the selected plan's id is kept and CheckoutPlanLoader fills the payment controller,
 * whose checkoutLiveData is then rendered by CheckoutUiBinder. Card validity toggles the subscribe
 * button, and a click starts PaymentConfirmation with the kept plan id and card params. The
 * controller's resultFlow then drives a blocking progress dialog, the success hook or an error
 * dialog, while Stripe activity results are routed back to the controller's callbacks.
 */
package subscription

import android.content.res.ColorStateList
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.geometry.ViewUtils
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.launch
import app.api.DialogType
import app.api.showError
import app.club.SubscriptionPlanAdapter
import app.ui.common.Result2 as Result
import binding.FragmentCheckoutSubscriptionBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.stripe.android.view.CardMultilineWidget
import io.valribex.android.R
import viewbinding.viewBinding

/**
 * Subclasses choose the refund text, the payment controller and what happens after a successful
 * payment.
 */
abstract class CheckoutSubscriptionFragment : Fragment(R.layout.fragment_checkout_subscription) {

    abstract fun getRefundDescriptionResId(): Int
    abstract fun getPaymentController(): CheckoutViewModel
    abstract fun onPaymentSucceeded()

    /**
     * The binding is built by BindingFactory from the fragment's view and read through getBinding.
     */
    val bindingDelegate = viewBinding(BindingFactory)

    /**
     * Every result goes to both Stripe handlers, payment first, then setup, each reporting to its
     * own controller callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        getPaymentController().let {
            it.stripe.onPaymentResult(requestCode, data, it.paymentCallBack)
            it.stripe.onSetupResult(requestCode, data, it.setupCallBack)
        }
    }

    /**
     * Shared with the activity, so the plan list selected elsewhere is the one checked out here.
     */
    private val viewModel: SubscriptionViewModel by activityViewModels()
    /**
     * Both dialogs are kept as fields so onDestroyView can close them.
     */
    internal var progressDialog: ProgressDialog? = null
    internal var bottomSheet: BottomSheetDialog? = null

    /**
     * The ID of the selected plan
     */
    internal var selectedPlanId: Int = -1

    /**
     * Closing the dialogs here keeps them from staying on screen after the view they belong to is
     * gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        bottomSheet?.dismiss()
        progressDialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The subscribe button's enabled state follows card validity from here on.
        getBinding().cardWidget.setCardValidCallback(CardInputListener(this))

        // Subscribe button click handling
        // Branch 1 of the merged listener com.paypal.pyplcheckout.ui.feature.auth.b_2, whose other branch
        // opens the gift cards screen, called through a lambda.
        getBinding().subscribeButton.setOnClickListener { button ->
            ViewUtils.hideKeyboard(button.context, button)
            // The click handler relies on CardInputListener having enabled the button only for
            // valid card input, since the params are force-unwrapped.
            val controller = getPaymentController()
            val params = binding.cardWidget.paymentMethodCreateParams!!
            // Runs in the controller's viewModelScope rather than the view's scope, and uses
            // selectedPlanId, which stays -1 until a plan has loaded.
            controller.viewModelScope.launch { PaymentConfirmation(controller, selectedPlanId, params, this@CheckoutSubscriptionFragment).run() }
        }
        getBinding().cgvText.apply {
            // The string is parsed as HTML, and LinkMovementMethod makes its links clickable.
            text = Html.fromHtml(getString(R.string.subscription_cgv))
            movementMethod = LinkMovementMethod.getInstance()
        }

        // Only a successful plan list changes the screen; errors and loading leave it as it is.
        viewModel.plansState.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success -> {
                    // first throws if no item is selected, so a Success list needs at least one
                    // selected entry.
                    val plan = result.data.first { it.isSelected }.plan

                    selectedPlanId = plan.id

                    // Tied to the view lifecycle scope, so loading is cancelled if the view is
                    // destroyed first.
                    viewLifecycleOwner.lifecycleScope.launch { CheckoutPlanLoader(getPaymentController(), plan).load() }

                    // The first blob icon is always used, tinted ice blue.
                    getBinding().blobImage.setImageResource(SubscriptionPlanAdapter.BLOB_ICONS.first())
                    ImageViewCompat.setImageTintList(
                        getBinding().blobImage,
                        ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.iceBlue))
                    )
                }

                is Result.Error -> {}
                is Result.Loading -> {}
            }
        }

        // A Loading result means a payment is in progress; any other result ends it.
        getPaymentController().resultFlow.observe(viewLifecycleOwner) {
            val isPaying = it is Result.Loading
            if (!isPaying) {
                // Every non-loading result closes the dialog shown for the previous Loading before
                // reacting.
                progressDialog?.dismiss()
            }

            when {
                isPaying -> {
                    val context = requireContext()
                    // Indeterminate and not cancelable, so the user cannot close it while paying.
                    progressDialog = ProgressDialog.show(
                        context,
                        context.getString(R.string.loading),
                        context.getString(R.string.paying),
                        true,
                        false
                    )
                }

                it is Result.Success -> {
                    onPaymentSucceeded()
                }

                it is Result.Error -> {
                    // A 402 status shows the payment-denied message; other errors fall back to
                    // showError's own handling.
                    requireContext().showError(
                        error = it.error,
                        feedbackType = DialogType.DIALOG,
                        statusMap = mapOf(
                            402 to R.string.plan_paymentdenied_message
                        )
                    )
                }
            }
        }

        // Set up checkout UI updates
        val checkoutObserver = CheckoutUiBinder(this)
        // Each checkout update is passed on to CheckoutUiBinder, which holds a reference to this
        // fragment.
        getPaymentController().checkoutLiveData.observe(viewLifecycleOwner) { checkoutObserver(it) }
    }

    /**
     * Reads the binding through bindingDelegate; binding below is only a shorter alias for the
     * same call.
     */
    @JvmName("requireBinding") // the binding property below takes the JVM name getBinding
    fun getBinding(): FragmentCheckoutSubscriptionBinding = bindingDelegate.getValue(this, ::bindingDelegate)

    val binding get() = getBinding()

    /**
     * Looks up each required child view in turn and builds the binding only if all are found.
     */
    private object BindingFactory : (View) -> FragmentCheckoutSubscriptionBinding {
        override fun invoke(view: View): FragmentCheckoutSubscriptionBinding {
            // id always holds the view being looked up, so a failure can name the exact view that
            // was not found.
            var id = R.id.billing_amount_text
            // Any missing view leaves this block through return@missing and reaches the throw
            // below.
            run missing@{
                val billingamountTextview = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missing

                id = R.id.billing_description_text
                val billingdescriptionTextview = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missing

                id = R.id.billing_title_text
                // billing_title_text, carto_image and plan_container must exist but are not passed
                // to the binding.
                if (ViewBindings.findChildViewById<View>(view, id) as TextView? == null) return@missing

                id = R.id.blob_image
                val blobImageview = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@missing

                id = R.id.card_widget
                val cardwidgetCardmultilinewidget = ViewBindings.findChildViewById<View>(view, id) as CardMultilineWidget? ?: return@missing

                id = R.id.carto_image
                if (ViewBindings.findChildViewById<View>(view, id) as ImageView? == null) return@missing

                id = R.id.cgv_text
                val cgvtextTextview = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missing

                id = R.id.coupon_reduction_description_text
                val couponreductiondescriptiontextTextview = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missing

                id = R.id.coupon_reduction_layout
                val couponreductionlayoutLinearlayout = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@missing

                id = R.id.coupon_reduction_price_text
                val couponreductionpricetextTextview = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missing

                id = R.id.original_amount_text
                val originalamounttextTextview = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missing

                id = R.id.plan_container
                if (ViewBindings.findChildViewById<View>(view, id) as LinearLayout? == null) return@missing

                id = R.id.price_text
                val pricetextTextview = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missing

                id = R.id.reduction_info_text
                val reductioninfotextTextview = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missing

                id = R.id.reduction_title_text
                val reductiontitletextTextview = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missing

                id = R.id.refund_reduction_description_text
                val refundreductiondescriptiontextTextview = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missing

                id = R.id.refund_reduction_info_image
                val refundreductioninfoimageImageview = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@missing

                id = R.id.refund_reduction_layout
                val refundreductionlayoutLinearlayout = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@missing

                id = R.id.refund_reduction_price_text
                val refundreductionpricetextTextview = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missing

                id = R.id.subscribe_button
                val subscribebuttonButton = ViewBindings.findChildViewById<View>(view, id) as Button? ?: return@missing

                id = R.id.subscription_plan_text
                val subscriptionplantextTextview = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missing

                id = R.id.tagline_text
                val taglinetextTextview = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@missing

                // The root view must be a ConstraintLayout, or this cast throws.
                return FragmentCheckoutSubscriptionBinding(
                    (view as ConstraintLayout),
                    billingamountTextview,
                    billingdescriptionTextview,
                    blobImageview,
                    cardwidgetCardmultilinewidget,
                    cgvtextTextview,
                    couponreductiondescriptiontextTextview,
                    couponreductionlayoutLinearlayout,
                    couponreductionpricetextTextview,
                    originalamounttextTextview,
                    pricetextTextview,
                    reductioninfotextTextview,
                    reductiontitletextTextview,
                    refundreductiondescriptiontextTextview,
                    refundreductioninfoimageImageview,
                    refundreductionlayoutLinearlayout,
                    refundreductionpricetextTextview,
                    subscribebuttonButton,
                    subscriptionplantextTextview,
                    taglinetextTextview
                )
            }
            // The resource name of the last id tried is put into the exception message, for
            // example the name of card_widget when that view is missing.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
