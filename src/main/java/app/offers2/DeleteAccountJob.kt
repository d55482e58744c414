/*
 * Requests account deletion through a support request whose message and data name the given email,
 * then reports the outcome on mutableLoading.
 */
package app.offers2

import app.api.ApiClient
import io.valribex.android.app.data.model.MessageData
import io.valribex.android.app.data.model.SupportRequest

 suspend fun DeleteAccountJob(viewModel:SubscriptionViewModel, email: String) {
    try {
        val apiClient = viewModel.userService.userApi
        val message =
            "Merci de bien vouloir supprimer le compte Postello lié à l'adresse email suivante: $email"
        ApiClient.requireSuccess(apiClient.submitSupportRequest(SupportRequest(MessageData(message, email))))
        // Reached only when the request returns without throwing; any exception posts false
        // instead.
        viewModel.mutableLoading.postValue(true)
    } catch (e: Exception) {
        viewModel.mutableLoading.postValue(false)
    }
}
