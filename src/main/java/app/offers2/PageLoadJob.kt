/*
 * Forwards pageIndex unchanged to userService.addBalance, with nothing else done.
 */
package app.offers2

 suspend fun PageLoadJob(viewModel: SubscriptionViewModel, pageIndex: Int) {
    viewModel.userService.addBalance(pageIndex)
}
