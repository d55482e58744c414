/*
 * Shows a dialog with a card-entry widget and lets the user save a new payment method through the
 * activity-scoped view model. The Save button is enabled only while the widget reports a valid
 * card, and tapping it hands the widget and this fragment to the view model, which runs the Stripe
 * and backend calls. The fragment observes the view model's update state: Loading shows a blocking
 * progress dialog, Success posts a fragment result to the caller and closes the dialog, and Error
 * shows an alert. When Stripe needs extra authentication, its outcome comes back through
 * onActivityResult and goes to the view model's callback, which feeds the same state.
 */
package app.club

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import app.ui.common.Result2
import dialogs.BaseDialogFragment
import binding.CardPaymentBinding
import com.stripe.android.view.CardValidCallback
import io.valribex.android.R

internal class UpdatePaymentMethodFragment2 : BaseDialogFragment() {
    companion object {
        const val INITIAL_CODE = 0
    }
    /**
     * Scoped to the hosting activity, so the Stripe client and callback object outlive this
     * dialog's view and are the same ones the activity-result path uses.
     */
    private val viewModel by activityViewModels<UpdatePaymentMethodViewModel>()
    /**
     * Kept so that the next state change, or teardown of the view, can close the dialog shown for
     * Loading.
     */
    private var progressDialog: AlertDialog? = null

    // Hands the result of the Stripe setup flow back to the view model's callback
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reading stripeLazy.value builds the Stripe client on first use if no update has created
        // it yet.
        viewModel.stripeLazy.value.onSetupResult(requestCode, data, viewModel.stripeCallback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_dialog_update_payment_method, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.cardWidget.setCardValidCallback(object : CardValidCallback {
            override fun onInputChanged(isValid: Boolean, invalidFields: Set<CardValidCallback.Fields>) {
                // Saving is possible only for a complete, valid card, which the view model relies
                // on when it reads the widget's create params.
                binding.saveButton.isEnabled = isValid
            }
        })
        // This fragment is passed so the view model can start Stripe's authentication step from
        // it, which routes that result to onActivityResult above.
        binding.saveButton.setOnClickListener { viewModel.updatePaymentMethod(binding.cardWidget, this) }
        viewModel.updateState.observe(viewLifecycleOwner) { result ->
            progressDialog?.dismiss()
            if (result is Result2.Loading) {
                val ctx = requireContext()
                // Indeterminate and not cancelable, so it stays until the next state arrives or
                // the view is destroyed.
                progressDialog = ProgressDialog.show(ctx, ctx.getString(R.string.loading), ctx.getString(R.string.update_payment_method), true, false)
            } else if (result is Result2.Success) {
                Log.d("Valribex", "Setting success")
                // Tells the caller that the payment method was updated
                setFragmentResult("updatePaymentMethod", bundleOf("key:update:result" to true))
                // Closed only after the fragment result is set, so the caller receives it.
                dismiss()
            } else if (result is Result2.Error) {
                Log.e("Valribex", "Error updating payment method", (result as Result2.Error).error)
                // The dialog stays open after an error, so the user can correct the card and tap
                // Save again.
                AlertDialog.Builder(requireContext()).apply {
                    setTitle(R.string.update_payment_method)
                    setMessage(R.string.error_try_again)
                    setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                    show()
                }
            }
        }
    }

    override fun onDestroyView() {
        // Closes a progress dialog still shown for this view so it does not outlive it.
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroyView()
    }

    /**
     * Built on first access from the view inflated in onCreateView, so it can be read only once
     * that view exists.
     */
    internal val binding by lazy { CardPaymentBinding.bind(requireView()) }
}
