/*
 * Updates the email with key and passes any failure, else null, to onResult.
 */
package app.offers2

 suspend fun ResultCallbackJob(onResult: (Throwable?) -> Unit, viewModel: SubscriptionViewModel, key: String)  {
    val result = viewModel.userService.updateEmail(key)
    onResult(result.exceptionOrNull())
}
