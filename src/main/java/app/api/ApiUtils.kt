/*
 * Turns failed HTTP calls into string resource ids and wraps Retrofit responses as RxJava streams.
 * getErrorStringId checks for an HttpException, special-cases status 404 and otherwise hands the
 * error body to parseErrorCode. parseErrorCode reads a JSON body of the form
 * {"errors":[{"code":...}]} and maps the first code to a message. toObservable does no mapping: it
 * emits a successful response body and completes, or fails with HttpException.
 */
package app.api

import android.util.Log
import androidx.annotation.StringRes
import io.valribex.android.R
import io.reactivex.Observable
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Response

class ApiUtils {

    companion object ErrorMapper {

        @StringRes
        @JvmStatic
        fun getErrorStringId(error: Throwable): Int {
            // Only HttpException carries a body to inspect; any other Throwable, network failures
            // included, falls through to the generic retry message.
            if (error is HttpException) {
                if (error.code() == 404) {
                    return R.string.add_coupon_error
                }

                // A non-404 error whose body yields no known code, for example a 500 with an HTML
                // page, ends up as error_try_again.
                return parseErrorCode(error.response()?.errorBody())
                ?: R.string.error_try_again
            }
            return R.string.error_try_again
        }

        /**
         * Converts a Response to an Observable.
         * It makes sure that the code is 2xx (through isSuccessful) and throws HttpException
         * if not.
         */
        fun <T> toObservable(response: Response<T>): Observable<T> {
            // An exception thrown inside create is delivered to the subscriber's onError, so a
            // non-2xx response reaches it as HttpException.
            return Observable.create { emitter ->
                if (!response.isSuccessful) {
                    throw HttpException(response)
                }

                // A successful response with a null body completes without emitting any item.
                val body = response.body()
                if (body != null && !emitter.isDisposed) {
                    emitter.onNext(body)
                }

                if (!emitter.isDisposed) {
                    emitter.onComplete()
                }
            }
        }

        fun parseErrorCode(payload: ResponseBody?): Int? {
            try {
                // bytes() consumes the body, so the same ResponseBody cannot be read again
                // afterwards. Each step yields null on a missing piece (no body, empty text, no
                // errors key, empty array, no code), which ends at return null; malformed JSON
                // throws and is logged instead.
                payload
                ?.let{ payload.bytes()}
                ?.let{ raw -> raw.toString(charset = Charsets.UTF_8) }
                ?.takeIf { str -> str.isNotEmpty() }
                ?.let{ str -> JSONObject(str) }
                ?.takeIf { obj -> obj.has("errors") }
                ?.let{ obj -> obj.getJSONArray("errors") }
                ?.takeIf { arr: JSONArray? -> arr!!.length() > 0 }
                ?.getJSONObject(0)
                ?.takeIf { obj: JSONObject? -> obj!!.has("code") }
                ?.getString("code")
                ?.let{ code ->
                    if (code == "coupon_has_expired") {
                        // Example: {"errors":[{"code":"coupon_has_expired"}]} passes every step
                        // above and returns add_coupon_error_expired.
                        return R.string.add_coupon_error_expired
                    } else if (code == "coupon_is_duplicate") {
                        return R.string.add_coupon_error_duplicate
                    } else if (code == "coupon_is_added") {
                        return R.string.add_coupon_error_already_added
                    } else if (code == "coupon_is_not_active_yet") {
                        return R.string.add_coupon_error_not_active
                    } else if (code == "user_already_ordered") {
                        return R.string.add_coupon_error_already_ordered
                    } else if (code == "user_has_discovery_coupon") {
                        return R.string.add_coupon_error_has_discovery_coupon
                    } else if (code == "user_identical_to_sponsor") {
                        return R.string.add_coupon_error_identical_to_sponsor
                    } else if (code == "user_is_not_authorized") {
                        return R.string.add_coupon_error_expired_not_authorized
                    }
                    if (code == "card_already_posted") {
                        return R.string.order_postcard_error_alreadyposted
                    } else if (code == "no_contact") {
                        return R.string.order_postcard_error_nocontact
                    } else if (code == "not_enough_credits") {
                        return R.string.order_postcard_error_nocredits
                    }
                    if (code == "card_not_posted") {
                        return R.string.error_postcard_not_posted_resend
                    } else if (code == "card_not_dispatched") {
                        return R.string.error_postcard_not_dispatched
                    } else if (code == "no_recipient") {
                        return R.string.error_no_recipients
                    }
                    // Both wrong-coupon codes share one message. A code matching no branch leaves
                    // the lambda without returning, so control reaches return null below.
                    if (code == "coupon_is_for_subscription") {
                        return R.string.error_wrong_coupon
                    } else if (code == "coupon_is_for_credits") {
                        return R.string.error_wrong_coupon}
                    }

            } catch (e: Exception) {
                // The exception is only logged, so callers fall back to their own default message.
                Log.e("ApiUtils MsgError", e.message ?: "")
            }

            return null
        }
    }
}
