/*
 * Shows the saved card's last digits and a card entry view, and sends a new card to the shared
 * payment-method view model when the user taps update. Both view models are scoped to the
 * activity, so their state outlives this fragment's view. Card validity enables the update button.
 * The view model's update state drives a progress dialog, a close on success or an error dialog. A
 * Stripe setup result coming back to this fragment is passed on to the view model's handler. The
 * `dialog` field holds the progress dialog so a later state change or view teardown can close it.
 */
package io.valribex.android.app.carteblanche

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import viewbinding.viewBinding
import app.club.NoOpClickListener
import app.club.UpdatePaymentMethodViewModel
import app.offers2.SubscriptionViewModel
import app.ui.common.Result2 as Result
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.valribex.android.R
import io.valribex.android.databinding.FragmentUpdatePaymentMethodBinding

class UpdatePaymentMethodFragment : Fragment(R.layout.fragment_update_payment_method) {
    private val binding: FragmentUpdatePaymentMethodBinding by viewBinding(FragmentUpdatePaymentMethodBinding::bind)
    /**
     * Holds only the progress dialog; the error dialog is shown without being stored here.
     */
    var dialog: AlertDialog? = null

    private val setupViewModel: UpdatePaymentMethodViewModel by activityViewModels()

    private val userViewModel: SubscriptionViewModel by activityViewModels()

    companion object

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code and data are forwarded; the result code is not passed to the setup
        // handler.
        setupViewModel.stripeLazy.value.onSetupResult(requestCode, data, setupViewModel.stripeCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requests fresh user data; the observer below shows whatever the view model emits.
        userViewModel.reload()

        userViewModel.observeUser().observe(viewLifecycleOwner) { user ->
            val digits = user?.paymentMethod?.digits ?: "****"
            binding.paymentMethod.text = "**** $digits"
        }

        binding.cardView.setCardValidCallback { isValid, _ -> binding.update.isEnabled = isValid }
        binding.update.setOnClickListener {
            // A tap does nothing unless the card view can build create-params.
            binding.cardView.paymentMethodCreateParams?.let {
                setupViewModel.updatePaymentMethod(binding.cardView, this)
            }
        }

        setupViewModel.updateState.observe(viewLifecycleOwner) { result ->
            dialog?.dismiss()

            when (result) {
                is Result.Loading -> {
                    // Indeterminate and not cancelable, so the user cannot dismiss it while the
                    // update runs.
                    dialog = ProgressDialog.show(
                        requireContext(),
                        getString(R.string.loading),
                        getString(R.string.update_payment_method),
                        true,
                        false
                    )
                }
                is Result.Success -> {
                    // On success, leaves this screen the same way a back press would.
                    activity?.onBackPressed()
                }
                is Result.Error -> {
                    MaterialAlertDialogBuilder(requireContext(), 0)
                        .setTitle(R.string.update_payment_method)
                        .setMessage(R.string.error_try_again)
                        .setPositiveButton(R.string.ok, NoOpClickListener())
                        .show()
                }
            }
        }
    }

    override fun onDestroyView() {
        // Closes any open progress dialog before the view goes away and clears the reference, so a
        // later state cannot dismiss a dialog from a destroyed view.
        dialog?.dismiss()
        dialog = null
        super.onDestroyView()
    }

}
