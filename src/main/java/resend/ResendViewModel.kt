package resend

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import app.session.UserRepository
import app.ui.common.Result2
import io.valribex.android.app.data.model.IdData
import io.valribex.android.app.data.model.ResendData
import io.valribex.android.app.data.model.ResendRequest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * Asks the backend to send a card again to some of its recipients, with the user's comment;
 * the answer is given in [result].
 */
class ResendViewModel(application: Application) : AndroidViewModel(application) {

    val result = MutableSharedFlow<Result2<Unit>>(extraBufferCapacity = 1)

    fun resend(cardId: Int, recipientIds: List<Int>, message: String) {
        result.tryEmit(Result2.Loading())
        viewModelScope.launch {
            try {
                // The request names the account's e-mail, where support answers.
                val email = UserRepository(getApplication()).getCurrentUser()?.email.orEmpty()
                val request = ResendRequest(ResendData(recipientIds.map { IdData(it) }, message, email))
                val response = ApiClient.getInstance(getApplication()).resendCard(cardId, request)
                if (!response.isSuccessful) throw HttpException(response)
                result.emit(Result2.Success(Unit))
            } catch (e: Exception) {
                result.emit(Result2.Error(e))
            }
        }
    }
}
