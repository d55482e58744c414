package app.contacts

import app.subscription.SubscriptionAlertDialogFragment
import io.valribex.android.app.user.data.UserSubscription

suspend fun CardOrderValidationFragment.checkSubscription() {
    val user = creationViewModel.availabilityRepository.getCurrentUser()
    // A user with no subscription still sends. A null user or a payment failure gets the
    // subscription dialog.
    if (user != null && user.subscription?.getStatus() != UserSubscription.Status.ACTIVE_WITH_PAYMENT_FAILURE) {
        // Send hands the card on to its checkout, as the last page's next step.
        onNext()
    } else {
        SubscriptionAlertDialogFragment().show(parentFragmentManager, null)
    }
}
