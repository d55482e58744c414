/*
 * Shows one credit plan with a list of payment methods and a pay button, all driven by the
 * activity-scoped PaymentViewModel. User choices go through a listener that rewrites
 * viewModel.paymentMethods and pushes the new list to methodFlow. The fragment re-renders from
 * whatever methodLiveData emits and tracks payment progress through resultLiveData. The Stripe
 * 3DS2 config and the Google Pay launcher are set up in onCreate, before the view exists. A
 * successful payment finishes the host activity with a result.
 */
package io.valribex.android.app.payment

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.api.DialogType
import app.api.showError
import app.credits.plans.GooglePayReadyCallback
import app.credits.plans.GooglePayResultCallback
import app.credits.plans.PaymentOrRateClickListener
import app.credits.plans.PaymentViewModel
import app.credits.plans.ScrollToBottomRunnable
import app.geometry.PriceFormatter
import app.ui.common.Result2
import binding.PlanCardBinding
import com.stripe.android.PaymentAuthConfig
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import com.stripe.android.model.PaymentMethodCreateParams
import io.valribex.android.R
import io.valribex.android.app.payment.model.PaymentMethod
import viewbinding.viewBinding

class PayPlanFragment : Fragment(R.layout.fragment_pay_plan) {
    internal val binding by viewBinding(PayPlanBinder)
    private var progressDialog: AlertDialog? = null

    /**
     * Activity scope lets state such as payPlanData and googlePayLauncher outlive this fragment's
     * view.
     */
    internal val viewModel by activityViewModels<PaymentViewModel>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Stripe authentication results arrive as activity results and are passed to the view
        // model's stripeCallback rather than handled here.
        viewModel.stripe.onPaymentResult(requestCode, data, viewModel.stripeCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Replaces Stripe's global 3DS2 settings with a timeout of 5 and the activity's theme,
        // each time the fragment is created.
        PaymentAuthConfig.init(PaymentAuthConfig.Builder()
            .set3ds2Config(PaymentAuthConfig.Stripe3ds2Config.Builder()
                .setTimeout(5)
                .setUiCustomization(PaymentAuthConfig.Stripe3ds2UiCustomization.Builder
                    .createWithAppTheme(requireActivity()).build()
                ).build()
            ).build()
        )
        val config = GooglePayPaymentMethodLauncher.Config(GooglePayEnvironment.Production, "FR", "Sample Merchant")
        // The ready and result callbacks report into the view model; the result callback also
        // receives this fragment.
        viewModel.googlePayLauncher = GooglePayPaymentMethodLauncher(
            requireActivity(), config, GooglePayReadyCallback(viewModel), GooglePayResultCallback(viewModel, this)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnPay.setOnClickListener(PaymentOrRateClickListener(this, 0))
        binding.btnPay.setTypeface(ResourcesCompat.getFont(binding.btnPay.context, R.font.rutan), 0)
        val payText = getString(R.string.pay)
        val creditPlan = viewModel.payPlanData.creditPlanViewItem.plan
        // Only the label is bold. For payText "Pay" the span covers 0 to 3, and the appended "
        // (price)" stays regular.
        binding.btnPay.text = SpannableStringBuilder().apply {
            append(payText)
            setSpan(StyleSpan(Typeface.BOLD), 0, payText.length, 0)
            append(" (${PriceFormatter.formatPrice(creditPlan.price, creditPlan.currency)})")
        }
        // Reuses PlanAdapter's view holder to fill the included card.
        PlanAdapter.PlanViewHolder(PlanCardBinding.bind(binding.plan.root), null).bind(
            viewModel.payPlanData.creditPlanViewItem
        )

        val paymentMethodListener = object : PaymentMethodAdapter.PaymentMethodListener {
            override fun onPaymentMethodCreateParams(params: PaymentMethodCreateParams) {
                // Each Card entry is replaced by a new Card that carries the entered params and
                // keeps its selection; other methods are left unchanged.
                viewModel.paymentMethods = viewModel.paymentMethods.map { if (it is PaymentMethod.Card) PaymentMethod.Card(params, it.isSelected) else it }
                viewModel.methodFlow.value = viewModel.paymentMethods
            }

            override fun onPaymentMethodSelected(paymentMethod: PaymentMethod) {
                // Exactly the entries whose key equals the chosen key become selected, so the
                // selection moves instead of accumulating.
                viewModel.paymentMethods = viewModel.paymentMethods.map { it.withSelected(it.key == paymentMethod.key) }
                viewModel.methodFlow.value = viewModel.paymentMethods
                binding.scroll.postDelayed(ScrollToBottomRunnable(this@PayPlanFragment), 50L)
            }
        }
        val methodAdapter = PaymentMethodAdapter(paymentMethodListener)
        binding.paymentMethods.adapter = methodAdapter
        viewModel.methodLiveData.observe(viewLifecycleOwner) { paymentMethods ->
            methodAdapter.submitList(paymentMethods)
            // Pay is enabled only if some method is both selected and complete; an empty list
            // disables it.
            binding.btnPay.isEnabled = paymentMethods.find { mth -> mth.isSelected && mth.isComplete } != null
        }
        viewModel.resultLiveData.observe(viewLifecycleOwner) { resource ->
            val isLoading = resource is Result2.Loading
            if (!isLoading) progressDialog?.dismiss()
            if (isLoading) {
                // A repeated Loading replaces the old dialog instead of stacking a second one. The
                // new dialog is indeterminate and cannot be cancelled.
                progressDialog?.dismiss()
                progressDialog = ProgressDialog.show(
                    requireContext(), getString(R.string.loading),
                    getString(R.string.paying), true, false
                )
            } else if (resource is Result2.Success) {
                val context = requireActivity()
                context.setResult(Activity.RESULT_OK, Intent().apply {
                    // resource.data must be Parcelable, or this cast throws ClassCastException.
                    putExtra("plan:result", resource.data as Parcelable)
                })
                context.finish()
            } else if (resource is Result2.Error) {
                // HTTP 402 means the payment was denied
                requireContext().showError(
                    resource.error, DialogType.DIALOG,
                    mapOf(402 to R.string.plan_paymentdenied_message)
                )
            }
        }
    }

    override fun onDestroyView() {
        // Cleared together with the view so that a later result never dismisses a dialog left over
        // from a destroyed view.
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroyView()
    }

    companion object
}
