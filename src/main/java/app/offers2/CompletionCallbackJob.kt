/*
 * Refreshes the user, then calls onComplete if one was given.
 */
package app.offers2

 suspend fun CompletionCallbackJob(viewModel: SubscriptionViewModel, onComplete: (() -> Unit)?) {
    viewModel.userService.refreshUser()
    onComplete?.invoke()
}
