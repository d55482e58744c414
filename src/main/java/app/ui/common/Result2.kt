/*
 * Models an operation's state: success with data, error with a throwable, or loading.
 */
package app.ui.common

sealed class Result2<out T> {
    data class Success<T>(val data: T) : Result2<T>()
    data class Error<T>(val error: Throwable) : Result2<T>()
    class Loading<T>() : Result2<T>()
}
