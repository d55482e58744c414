package io.valribex.android.app.utils.exceptions

/**
 * Thrown when expected data cannot be found.
 */
class NoDataFoundException : IllegalStateException("No data found on class : i0")
