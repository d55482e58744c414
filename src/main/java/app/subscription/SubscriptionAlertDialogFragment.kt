package app.subscription

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.club.UpdatePaymentMethodFragment2
import io.valribex.android.R

/**
 * Tells a Club member whose last payment failed that sending waits on a new payment card, which
 * the button lets them enter: UpdatePaymentMethodFragment2 answers under "updatePaymentMethod".
 */
class SubscriptionAlertDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.oh_no)
            .setMessage(R.string.subscription_payment_failed)
            .setPositiveButton(R.string.update_payment_method) { _, _ ->
                UpdatePaymentMethodFragment2().show(parentFragmentManager, null)
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
}
