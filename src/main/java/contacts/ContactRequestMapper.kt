package contacts

import io.reactivex.functions.Function
import retrofit2.HttpException
import retrofit2.Response

/** A delete answer: passes on a 2xx, fails the chain otherwise. */
class ContactRequestMapper : Function<Response<Unit>, Unit> {
    override fun apply(response: Response<Unit>) {
        if (!response.isSuccessful) throw HttpException(response)
    }
}
