package app.ixritra.ui

import app.subscription.SubscriptionAlertDialogFragment
import flow.TargetChangeListener
import io.valribex.android.app.user.data.UserSubscription

/**
 * Creation starts only when a user is loaded and the subscription is not in payment failure; a
 * null user also opens the payment method dialog.
 */
internal suspend fun IxritraValidationFragment.checkSubscription() {
    val user = productViewModel.customizationRepo.getCurrentUser()
    if (user != null && user.subscription.getStatus() !=
        UserSubscription.Status.ACTIVE_WITH_PAYMENT_FAILURE
    ) (activity as TargetChangeListener).onFinish()
    // The alert's button opens the payment card's dialog, which answers under "updatePaymentMethod".
    else SubscriptionAlertDialogFragment().show(parentFragmentManager, null)
}
