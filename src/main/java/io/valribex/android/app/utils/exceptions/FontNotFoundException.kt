package io.valribex.android.app.utils.exceptions

/**
 * Exception to report when a font is not found
 */
class FontNotFoundException : IllegalStateException()
