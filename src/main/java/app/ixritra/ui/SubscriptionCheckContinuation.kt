package app.ixritra.ui

import app.club.UpdatePaymentMethodFragment
import io.valribex.android.app.creation.CreationListener
import io.valribex.android.app.user.data.UserSubscription

/**
 * Creation starts only when a user is loaded and the subscription is not in payment failure; a
 * null user also opens the payment method dialog.
 */
internal suspend fun IxritraValidationFragment.checkSubscription() {
    val user = productViewModel.customizationRepo.currentUser()
    if (user != null && user.subscription.status !=
        UserSubscription.Status.ACTIVE_WITH_PAYMENT_FAILURE
    ) (activity as CreationListener).onStart()
    else UpdatePaymentMethodFragment().show(parentFragmentManager, null)
}
