package io.valribex.android.app.core

/**
 * Loading, success or error state of a value.
 */
sealed class Resource<T> {
    /**
     * Plain class, so two Loading instances are never equal.
     */
    class Loading<T> : Resource<T>()
    data class Success<T>(val data: T) : Resource<T>()
    data class Error<T>(val error: Throwable) : Resource<T>()
}
