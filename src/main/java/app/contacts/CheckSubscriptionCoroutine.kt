package app.contacts

import app.subscription.SubscriptionAlertDialogFragment
import io.valribex.android.app.user.data.UserSubscription

suspend fun CardOrderValidationFragment.checkSubscription() {
    val user = getCreationViewModel().availabilityRepository.value.getCurrentUser()
    // A user with no subscription still sends. A null user or a payment failure gets the
    // subscription dialog.
    if (user != null && user.subscription?.status != UserSubscription.Status.ACTIVE_WITH_PAYMENT_FAILURE) {
        sendCard()
    } else {
        SubscriptionAlertDialogFragment().show(parentFragmentManager, null)
    }
}
