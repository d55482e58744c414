package contacts

import io.reactivex.functions.Function
import io.valribex.android.app.data.model.ContactResponse
import retrofit2.HttpException
import retrofit2.Response

/** The saved contact of a create or update answer; a non-2xx answer fails the chain. */
class ContactResponseMapper : Function<Response<ContactResponse>, ContactResponse> {
    override fun apply(response: Response<ContactResponse>): ContactResponse {
        if (!response.isSuccessful) throw HttpException(response)
        return response.body()!!
    }
}
