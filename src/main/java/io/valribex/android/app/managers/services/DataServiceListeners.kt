/*
 * Callback signalled when a data request ends, carrying any failure.
 */
package io.valribex.android.app.managers.services

import retrofit2.Response

interface DataServiceListeners {
    fun <T> dataServiceDidFinish(error: Throwable?, errorReponse: Response<T>?)
}
