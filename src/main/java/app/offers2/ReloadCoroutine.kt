package app.offers2

 /**
  * Refreshes the stored user, then the subscriptions. A failed user refresh is ignored; a failed
  * subscriptions fetch keeps the last list.
  */
 suspend fun ReloadCoroutine(viewModel: SubscriptionViewModel) {
    viewModel.userService.refreshUser()
    try {
        viewModel._subscriptions.postValue(viewModel.subscriptionRepository.fetchSubscriptions())
    } catch (_: Exception) {
    }
}
