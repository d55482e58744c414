/*
 * Turns Retrofit responses and errors into Rx streams, readable exceptions and string resource ids
 * for the user. handleResponse feeds a response into an Observable, and handleHttpException
 * rewrites an HttpException as a message. getCouponErrorMessage checks for 404 first, then asks
 * messageErrorForError to map the body's first JSON error code to a string resource. Reading an
 * error body consumes it, so for a given response only one of these readers can see its contents.
 */
package io.valribex.android.app.services

import android.util.Log
import io.valribex.android.R
import io.reactivex.Observable
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Response

class ApiUtils {
    companion object {

        /**
         * Emits the body once and then completes; a null body completes with no item.
         */
        fun <T> handleResponse(response: Response<T>): Observable<T> {
            return Observable.create { emitter ->
                if (!response.isSuccessful) {
                    // Thrown inside create, so RxJava hands it to the subscriber as onError
                    // instead of throwing to the caller.
                    throw HttpException(response)
                }
                response.body()?.let(emitter::onNext)
                emitter.onComplete()
            }
        }


        fun handleHttpException(error: Throwable): Throwable {
            // We had non-2XX http error
            if (error is HttpException && error.response() != null) {
                // The message carries the status, request URL, status text and error body text,
                // e.g. "HTTP 404 <url> Not Found => {...}". Reading the body here consumes it.
                return RuntimeException("HTTP ${error.response()!!.code()} ${error.response()!!.raw().request.url} ${error.response()!!.message()} => ${error.response()?.errorBody()?.string()}")
            } else return error
        }


        fun messageErrorForError(errorBody: ResponseBody?):Int?{
            // Returns null for a null or empty body, a body with no non-empty errors array, an
            // unknown code, or any read or parse failure, which is logged rather than thrown.
            try {
                errorBody?.let { e ->

                    val str = String(e.bytes())
                    if (str.isNotEmpty()) {
                        val json = JSONObject(str)
                        if (json.has("errors")) {
                            val errors = json.getJSONArray("errors")
                            if (errors.length() > 0) {
                                // Only the first entry counts; later errors are ignored.
                                val error = errors.getJSONObject(0)
                                if (error.has("code")) {
                                    val errorMessage = error.getString("code")
                                    // Matching ignores case, so "NO_CONTACT" and "no_contact" both
                                    // give order_postcard_error_nocontact.
                                    when {
                                        errorMessage.equals("coupon_has_expired",true) -> return R.string.add_coupon_error_expired
                                        errorMessage.equals("coupon_is_duplicate",true) -> return R.string.add_coupon_error_duplicate
                                        errorMessage.equals("coupon_is_added",true) -> return R.string.add_coupon_error_already_added
                                        errorMessage.equals("coupon_is_not_active_yet",true) -> return R.string.add_coupon_error_not_active
                                        errorMessage.equals("user_already_ordered",true) -> return R.string.add_coupon_error_already_ordered
                                        errorMessage.equals("user_has_discovery_coupon",true) -> return R.string.add_coupon_error_has_discovery_coupon
                                        errorMessage.equals("user_identical_to_sponsor",true) -> return R.string.add_coupon_error_identical_to_sponsor
                                        errorMessage.equals("user_is_not_authorized",true) -> return R.string.add_coupon_error_expired_not_authorized
                                        errorMessage.equals("card_already_posted",true) -> return R.string.order_postcard_error_alreadyposted
                                        errorMessage.equals("no_contact",true) -> return R.string.order_postcard_error_nocontact
                                        errorMessage.equals("not_enough_credits",true) -> return R.string.order_postcard_error_nocredits
                                        errorMessage.equals("card_not_posted",true) -> return R.string.error_postcard_not_posted_resend
                                        errorMessage.equals("card_not_dispatched",true) -> return R.string.error_postcard_not_dispatched
                                        errorMessage.equals("no_recipient",true) -> return R.string.error_no_recipients
                                        else -> null
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("ApiUtils MsgError", e.message?:"")
            }
            // Unknown codes also end here, because the null value of the when is discarded.
            return null
        }


        /**
         * Returns message error according to error type
         */
        @JvmStatic
        fun getCouponErrorMessage(error: Throwable): Int {

            // Fallback for non-HTTP errors and for HTTP errors whose body yields no mapped code.
            var resId: Int = R.string.error_try_again

            if (error is HttpException) {

                // 1. coupon code was not found
                if (error.code() == 404) {
                    // 404 is checked before the body, so a 404 body is never parsed.
                    return R.string.add_coupon_error
                }

                // 2. found error text in json data
               messageErrorForError(error.response()?.errorBody())
                ?.let {
                    return it
                }
            }

            return resId
        }

    }
}
