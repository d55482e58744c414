package mapping

import app.api.ApiUtils
import io.reactivex.functions.Function
import retrofit2.Response

/**
 * Unwraps a response's body; a non-2xx status reaches the subscriber as an HttpException.
 */
class ResponseMapper<T : Any>(private val errorMapper: ApiUtils.ErrorMapper) : Function<Response<T>, T> {

    override fun apply(response: Response<T>): T = errorMapper.toObservable(response).blockingSingle()
}
